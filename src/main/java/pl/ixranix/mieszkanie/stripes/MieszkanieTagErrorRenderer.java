/*
 * Stripes error renderer that marks an input tag whose field has errors by prepending the
 * ui-state-error CSS class. After the tag is written, it restores the tag's own class, so the two
 * callbacks must run in pairs on the same tag.
 */
package pl.ixranix.mieszkanie.stripes;

import net.sourceforge.stripes.tag.InputTagSupport;
import net.sourceforge.stripes.tag.TagErrorRenderer;

/**
 * Realizacja domyślnego errorRenderer.
 */
public class MieszkanieTagErrorRenderer implements TagErrorRenderer {
    private InputTagSupport tag;
    private String oldCssClass;

    public void init(InputTagSupport tag) {
        this.tag = tag;
    }

    protected InputTagSupport getTag() {
        return tag;
    }

    public void doBeforeStartTag() {
            // Example: class "pole" becomes "ui-state-error pole", and the saved "pole" is put
            // back in doAfterEndTag.
            oldCssClass = tag.getCssClass();

            if (oldCssClass != null && oldCssClass.length() > 0) {
                tag.setCssClass("ui-state-error "+oldCssClass);
            }
            else {
                tag.setCssClass("ui-state-error");
            }
    }

    public void doAfterEndTag() {
            tag.setCssClass(oldCssClass);
    }
}
