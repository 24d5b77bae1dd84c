package cn.beltabex.habitgo.act.base;

import cn.beltabex.habitgo.bean.notic.Notice;

/**
 * Host of the BaseHomeoverFragment pages (HomeoverActivity, HomeModuleActivity): what the pages
 * ask of their activity.
 */
public abstract class BaseHomeoverActivity extends BaseActivity {

    public abstract Notice getNotice();

    public abstract long getDaysSinceRegister();

    public abstract int getGoldBeans();

    public abstract void setGoldBeans(int goldBeans);

    public abstract int getNotTickCount();

    public abstract void updateNotTickCount(int notTickCount);

    public abstract void decrementNotTick();
}
