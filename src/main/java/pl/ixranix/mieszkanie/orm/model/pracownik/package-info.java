/**
 * Registers the Hibernate type names onezeroboolean and fbblob, backed by NumericBooleanType and
 * BlobStringType, for use by entities in this package.
 */
@TypeDefs({@TypeDef(name = "onezeroboolean", typeClass = NumericBooleanType.class),
        @TypeDef(name = "fbblob", typeClass = BlobStringType.class)})
package pl.ixranix.mieszkanie.orm.model.pracownik;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

import pl.ixranix.mieszkanie.utils.datatype.BlobStringType;
import pl.ixranix.mieszkanie.utils.datatype.NumericBooleanType;
