/*
 * Checked exception carrying no message or cause, so callers must declare or catch it.
 */
package pl.ixranix.mieszkanie.utils.exception;

public class CreatePozycjaListyException extends Exception
{

    private static final long serialVersionUID = 1557368473376073022L;

    public CreatePozycjaListyException()
    {
        super();
    }

}
