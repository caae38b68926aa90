/*
 * Turns each message of the list, in order, into a global Stripes SimpleError; an empty list gives
 * empty ValidationErrors.
 */
package pl.ixranix.mieszkanie.stripes;

import java.util.List;

import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

public class ValidationErrorsUtils {
    public static ValidationErrors bledy(List<String> bledy) {
        ValidationErrors errors = new ValidationErrors();
        for (String blad : bledy) {
            errors.addGlobalError(new SimpleError(blad));
        }
        return errors;
    }
}
