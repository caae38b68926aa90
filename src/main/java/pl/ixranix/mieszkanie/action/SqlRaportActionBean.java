package pl.ixranix.mieszkanie.action;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidationMethod;
import net.sourceforge.stripes.validation.ValidationState;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.SqlDAO;

/**
 * Akcja odpowiedzialna za wykonywanie zapytań, wyświetlanie nazw tabel oraz daynch z tababeli.
 *
 */
public class SqlRaportActionBean extends MainActionBean
{
    @Resource(name="dataSource")
    private DataSource dataSource;

    @Autowired
    SqlDAO sqlDAO;

    /**
     * Pole pozwala użytkownikowi wprowadzenie zapytania w formatcie SQL.
     */
    @Validate(required = true, on = {"sprawdzZaptanie","wykonajZapytanie"},minlength=10)
    private String zapytanie;

    /**
     * Metoda wyświetla stronę
     * @return strona wprowadzania zapytania
     */
    @DefaultHandler
    public Resolution showForm()
    {
        return new ForwardResolution("/jsp/SqlRaportAction/sqlForm.jsp");
    }

    /**
     * Metoda waliduje wprowadzone zapytanie, sprawdza czy odnosi się do tabel
     * z pracownikami i czy nie uzywa polecen edytowania danych
     */
    @ValidationMethod(on={"sprawdzZaptanie","wykonajZapytanie"},when = ValidationState.NO_ERRORS)
    public void sprawdz()
    {
        if (StringUtils.isEmpty(zapytanie) || zapytanie.toUpperCase().matches("(?s).*PRACOWNI.*"))
        {
            getCtx().getValidationErrors().addGlobalError(new LocalizableError("raport.zapytania.nieprawidloweZapyt"));
        }
        else if (zapytanie.toUpperCase().matches("(?s).*INSERT.*|.*UPDATE.*|.*DELETE.*"))
        {
            // zapytanie jest insert, update lub delete
            getCtx().getValidationErrors().addGlobalError(new LocalizableError("raport.zapytania.nieprawidloweZapyt"));
        }
        else if (!zapytanie.toUpperCase().startsWith("SELECT"))
        {
            // zapytanie jest inne niż select (cokolwiek nie begin od select nie jest selectem)
            getCtx().getValidationErrors().addGlobalError(new LocalizableError("raport.zapytania.nieprawidlowySelect"));
        }
    }

    public Resolution wykonajZapytanie()
    {
        if (getCtx().getValidationErrors().isEmpty())
        {
            getCtx().setRequestAttribute("ds", dataSource);
            getCtx().setRequestAttribute("zapytanie", zapytanie);

            getCtx().setRequestAttribute("objectArrayList", new Object[0].getClass());
            getCtx().setRequestAttribute("integerClass", Integer.class);
            getCtx().setRequestAttribute("longClass", Long.class);
            getCtx().setRequestAttribute("doubleClass", Double.class);
            getCtx().setRequestAttribute("bigdecimalClass", BigDecimal.class);

            if(zapytanie != null && zapytanie.toUpperCase().matches(".*INSERT.*"))
            {
                getCtx().setRequestAttribute("typZapytania", "insert");
            }
            else if(zapytanie != null && zapytanie.toUpperCase().matches(".*UPDATE.*"))
            {
                getCtx().setRequestAttribute("typZapytania", "update");
            }
            else if(zapytanie != null && zapytanie.toUpperCase().matches(".*DELETE.*"))
            {
                getCtx().setRequestAttribute("typZapytania", "delete");
            }
            else
            {
                getCtx().setRequestAttribute("typZapytania", "notUpdate");
            }

        }
        return new ForwardResolution("/jsp/sql/podgladWyniku.jsp");
    }

    /**
     * Metoda zwraca nazwy tabel oraz ich kolumn.
     * Metoda używana do zwracania informacji na temat nazw tabel do podglądu przez użytkownika.
     * @return lista nazw tabel i kolumn
     */
    public List<Object> pobierzListePolITabel()
    {
        String sql = "SELECT "
                + " f.rdb$relation_name ,"
                + " f.rdb$field_name"
                + " FROM rdb$relation_fields f JOIN "
                + " rdb$relations r ON "
                + " f.rdb$relation_name =  r.rdb$relation_name "
                + " AND r.Rdb$view_blr IS NULL"
                + " AND (r.rdb$system_flag IS NULL OR  r.rdb$system_flag = 0)"
                +" AND (r.Rdb$system_flag IS NULL OR r.rdb$System_flag = 0)"
                + " ORDER BY "
                + " 1 ,"
                + " f.rdb$field_position;";

        return (List<Object>) sqlDAO.wykonajZapytanie(sql, Object.class);

    }
    public String getZapytanie() {
        return zapytanie;
    }

    public void setZapytanie(String zapytanie) {
        this.zapytanie = zapytanie;
    }

}
