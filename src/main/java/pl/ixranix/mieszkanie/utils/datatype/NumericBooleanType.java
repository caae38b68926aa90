/*
 * Hibernate basic type that stores Java Boolean values in a SMALLINT column and can also serve as
 * a primitive and discriminator type, with INSTANCE as a shared singleton.
 */
package pl.ixranix.mieszkanie.utils.datatype;

import java.io.Serializable;

import org.hibernate.dialect.Dialect;
import org.hibernate.type.AbstractSingleColumnStandardBasicType;
import org.hibernate.type.DiscriminatorType;
import org.hibernate.type.PrimitiveType;
import org.hibernate.type.descriptor.java.BooleanTypeDescriptor;
import org.hibernate.type.descriptor.sql.SmallIntTypeDescriptor;

public class NumericBooleanType extends AbstractSingleColumnStandardBasicType<Boolean> 
    implements PrimitiveType<Boolean>, DiscriminatorType<Boolean> 
{

    private static final long serialVersionUID = 3996218506057231034L;

    public static final NumericBooleanType INSTANCE = new NumericBooleanType();
    
    public NumericBooleanType() 
    {
        super(SmallIntTypeDescriptor.INSTANCE,
                BooleanTypeDescriptor.INSTANCE
            );
    }
    
    public String getName() 
    {
        return "numeric_boolean";
    }

    public Class<?> getPrimitiveClass() 
    {
        return boolean.class;
    }

    /**
     * Boolean.FALSE serves as the default for the primitive boolean.
     */
    public Serializable getDefaultValue() 
    {
        return Boolean.FALSE;
    }

    /**
     * Discriminator text goes through the inherited fromString, which delegates parsing to
     * BooleanTypeDescriptor.
     */
    @Override
    public Boolean stringToObject(String string) 
    {
        return fromString(string);
    }

    @Override
    public String objectToSQLString(Boolean value, Dialect dialect) 
    {
        // Renders SQL literals matching the SMALLINT storage, e.g. Boolean.TRUE gives 1 and
        // Boolean.FALSE gives 0.
        return value ? "1" : "0";
    }
}
