package pl.ixranix.mieszkanie.utils;

import net.sourceforge.stripes.action.ActionBean;

public class ErrorUtlis {
    /**
     * Example: pl.ixranix.mieszkanie.action.foo.BarActionBean gives "/foo/Bar.action". Every
     * "ActionBean" in the name is replaced.
     */
    public static String getLinkPokaz(Class<? extends ActionBean> actionBean) {
        String ucinany = "pl.ixranix.mieszkanie.action";
        String ab = actionBean.getName().replace(ucinany, "").replace(".", "/");
        return ab.replace("ActionBean", ".action");
    }
}
