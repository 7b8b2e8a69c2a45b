package torraren.jalnasamparkapp.other_screen;

import torraren.jalnasamparkapp.R;

/**
 * Drawer screen that shows the support contact; back returns to MainActivity, as from AboutUs.
 */
public class Support extends AboutUs {

    @Override
    protected int layout() {
        return R.layout.support;
    }
}
