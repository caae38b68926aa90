/**
 * Registers the Hibernate type names onezeroboolean and fbblob for this package, so entity fields
 * here can refer to NumericBooleanType and BlobStringType by those names.
 */
@TypeDefs({@TypeDef(name = "onezeroboolean", typeClass = NumericBooleanType.class),
        @TypeDef(name = "fbblob", typeClass = BlobStringType.class)})
package pl.ixranix.mieszkanie.orm.model.slownik;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

import pl.ixranix.mieszkanie.utils.datatype.BlobStringType;
import pl.ixranix.mieszkanie.utils.datatype.NumericBooleanType;
