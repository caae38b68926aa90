@TypeDefs({@TypeDef(name = "onezeroboolean", typeClass = NumericBooleanType.class),
        @TypeDef(name = "fbblob", typeClass = BlobStringType.class)})
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

import pl.ixranix.mieszkanie.utils.datatype.BlobStringType;
import pl.ixranix.mieszkanie.utils.datatype.NumericBooleanType;
