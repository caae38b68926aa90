<?xml version="1.0" encoding="${kodowanie}"?>
<#-- Elektroniczne przekazy pocztowe: nadawca (instytucja) i jeden przekaz na pozycję. -->
<przekazy data="${biezacaData?string("yyyy-MM-dd")}" lista="${(lista.numer!"")?xml}">
  <nadawca nazwa="${(ops.nazwa!"")?xml}" konto="${(ops.nrKonta!"")?xml}"/>
<#list pozycje as p>
  <przekaz lp="${p_index + 1}" kwota="${p.kwota?string("0.00")?replace(",", ".")}">
    <odbiorca imie="${(p.wierzyciel.imie!"")?xml}" nazwisko="${(p.wierzyciel.nazwisko!"")?xml}" ulica="${(p.wierzyciel.adres.ulica!"")?xml}" nrDomu="${(p.wierzyciel.adres.nrDomu!"")?xml}" nrLokalu="${(p.wierzyciel.adres.nrLokalu!"")?xml}" kodPocztowy="${(p.wierzyciel.adres.kodPocztowy!"")?xml}" miejscowosc="${(p.wierzyciel.adres.miejscowosc!p.wierzyciel.adres.poczta!"")?xml}"/>
    <tytul>${(tytul1 + (czyNazwisko?then(" " + (p.wierzyciel.nazwisko!""), "")))?xml}</tytul>
  </przekaz>
</#list>
</przekazy>
