/*
 * Hibernate basic type that reads and writes Java String values through a VARCHAR column
 * descriptor, exposed under the type name "blob".
 */
package pl.ixranix.mieszkanie.utils.datatype;

import org.hibernate.type.AbstractSingleColumnStandardBasicType;
import org.hibernate.type.descriptor.java.StringTypeDescriptor;
import org.hibernate.type.descriptor.sql.VarcharTypeDescriptor;

public class BlobStringType extends AbstractSingleColumnStandardBasicType<String>
{

    private static final long serialVersionUID = -7735686884956375889L;

    public static final BlobStringType INSTANCE = new BlobStringType();

    public BlobStringType()
    {
        super(VarcharTypeDescriptor.INSTANCE,
                StringTypeDescriptor.INSTANCE);
    }

    public String getName()
    {
        return "blob";
    }

    /**
     * True makes Hibernate's type registry also key this type by its Java class, String, besides
     * the name "blob".
     */
    protected boolean registerUnderJavaType()
    {
        return true;
    }

}
