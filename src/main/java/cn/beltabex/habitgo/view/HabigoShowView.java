/*
 * Shows one of the user's habits on the home screen as a card with an icon face and a back side
 * holding either a wall grid or a second panel. The constructor inflates the layout, caches its
 * children and wires two buttons that switch between the wall and the panel through onClick.
 * Setters fill the title, group badge, day counts, wall grid and notice dot, and
 * setOnGroupIvClickListener forwards group-icon taps. startAnimation records which face to reveal;
 * the first rotation's listener then swaps visibility and starts a second rotation back to rest.
 */
package cn.beltabex.habitgo.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.adapter.habit.GvHabigoWallAdapter;
import cn.beltabex.habitgo.animation.Rotate3dAnimation;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;

import java.util.List;

/**
 * 首页习惯展示
 * 
 */
public class HabigoShowView extends RelativeLayout implements View.OnClickListener {

    private View mRootView;
    private ImageView mGroupView;
    boolean isHasGroup = false;
    private ImageView mIvHabigoIco;
    private RelativeLayout mRlWall;
    private ViewGroup mReverse;
    private GridView mGridView;

    private TextView mTvTitle;
    private GvHabigoWallAdapter mHabitWallAdapter;
    private TextView mTvGroup;
    private View mPointNotic;

    public HabigoShowView(Context context) {
        this(context, null);
    }

    public HabigoShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HabigoShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The layout's root is inflated unattached and added as this view's single child; every
        // later findViewById, including those in the day setters, searches under it.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_habit, this, false);
        addView(mRootView);
        mGroupView = (ImageView) mRootView.findViewById(R.id.iv_state_habigo_view);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title_habigo_view);
        mTvGroup = (TextView) mRootView.findViewById(R.id.tv_count_habigo_view);
        mReverse = (ViewGroup) mRootView.findViewById(R.id.rl_reverse_habigo_show);
        mIvHabigoIco = (ImageView) mRootView.findViewById(R.id.iv_habigo_show);
        mRlWall = (RelativeLayout) mRootView.findViewById(R.id.ll_wall_habigo_show);
        mGridView = (GridView) mRootView.findViewById(R.id.gv_wall_habigo_view);
        mPointNotic = mRootView.findViewById(R.id.v_point_notic_habit_view);
        // Listeners are set during construction, so both wall buttons respond as soon as the view
        // exists.
        setLisenter();
    }

    /**
     * 控件点击事件
     */
    private void setLisenter() {
        mRootView.findViewById(R.id.iv_break_wall_habigo_view).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_wall_gou_habigo_view).setOnClickListener(this);
    }

    /**
     * 设置组队习惯
     * 
     * @param isHasGroup
     * @param title
     */
    public void setUIShow(boolean isHasGroup, String title) {
        mTvTitle.setText(title);
        this.isHasGroup = isHasGroup;
        if (isHasGroup) {
            mGroupView.setImageResource(R.drawable.view_habigo_xiguanqun);
            // Html.fromHtml turns the <u> tag into underlined text, so the label is underlined in
            // both states.
            mTvGroup.setText(Html.fromHtml("<u>习惯群</u>"));
        } else {
            mGroupView.setImageResource(R.drawable.view_habigo_no_group);
            mTvGroup.setText(Html.fromHtml("<u>邀请</u>"));
        }
    }

    public ImageView getHabigoIV() {
        return mIvHabigoIco;
    }

    public void setOnGroupIvClickListener(OnGroupIvClickListener listener) {
        // Each call replaces the icon's click listener; the wrapper receives this view along with
        // the caller's listener.
        mGroupView.setOnClickListener(new GroupIconClickListener(this, listener));
    }

    public static interface OnGroupIvClickListener {
        void onGroupIvClick(boolean isHasGroup);
    }

    /**
     * 设置坚持天数
     * 
     * @param insistDay
     */
    public void setInsitDay(String insistDay) {
        ((TextView) mRootView.findViewById(R.id.tv_insist_day_habigo_view)).setText(insistDay);
    }

    /**
     * 设置习惯剩余天数
     * 
     * @param remainDay
     */
    public void setRemainndDay(String remainDay) {
        ((TextView) mRootView.findViewById(R.id.tv_remain_day_habigo_view)).setText(remainDay);
    }

    /**
     * 设置习惯墙
     * 
     * @param list
     */
    public void setWallShow(List<UserHabitInfo> list) {
        // Only the first call uses its list, building the adapter over it. Later calls just
        // refresh that adapter, so the grid reflects changes made in place to the first list
        // object, and a different list passed later is not shown.
        if (mHabitWallAdapter == null) {
            mHabitWallAdapter = new GvHabigoWallAdapter(list, getContext());
            mGridView.setAdapter(mHabitWallAdapter);
        } else {
            mHabitWallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pivot for both flip stages, set from the view's size in startAnimation; 310 is the depth
     * handed to each Rotate3dAnimation.
     */
    float mCenterX = 0;
    float mCenterY = 0;
    float mDepthZ = 310;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_break_wall_habigo_view: {
                // The break button swaps the wall for the reverse panel; INVISIBLE keeps the
                // wall's layout space reserved.
                mRlWall.setVisibility(View.INVISIBLE);
                mReverse.setVisibility(View.VISIBLE);
            }
                break;
            case R.id.iv_wall_gou_habigo_view: {
                // The check button undoes the swap above, hiding the panel and showing the wall
                // again.
                mReverse.setVisibility(View.INVISIBLE);
                mRlWall.setVisibility(View.VISIBLE);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Only startAnimation writes this flag and the listener never toggles it, so each call's
     * argument alone chooses the face.
     */
    boolean mIshabigoIcShow = true;

    private final class HabigoFlipAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // With the flag true the back side shows the reverse panel, not the wall; with it
            // false both back-side views go GONE and the icon returns.
            if (mIshabigoIcShow) {
                mIvHabigoIco.setVisibility(View.INVISIBLE);
                mReverse.setVisibility(View.VISIBLE);
                mRlWall.setVisibility(View.INVISIBLE);
            } else {
                mRlWall.setVisibility(View.GONE);
                mReverse.setVisibility(View.GONE);
                mIvHabigoIco.setVisibility(View.VISIBLE);
            }

            // create a new one to reverse animate
            Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, mCenterX, mCenterY, mDepthZ, false);

            // The return stage runs from -90 to 0 in 500 ms, the same length as the first stage.
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            // A tension of 1 lets the card swing slightly past rest before settling, mirroring the
            // anticipation at the start.
            rotation.setInterpolator(new OvershootInterpolator(1));
            // Calls the enclosing view's View.startAnimation(Animation); this second rotation has
            // no listener, so the sequence ends here.
            startAnimation(rotation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    public void startAnimation(boolean click) {
        // true reveals the back side and false the icon, following the end listener's two
        // branches.
        this.mIshabigoIcShow = click;
        // Get the width/2 and height/2 coord of center of this view
        mCenterX = getWidth() / 2;
        // Integer division before widening: a 301-pixel width gives 150.0, and a call before
        // layout leaves both centres at 0.
        mCenterY = getHeight() / 2;
        applyRotation(this, 0, 90);
    }

    private void applyRotation(View mContainer, float start, float end) {
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, mCenterX, mCenterY, mDepthZ, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setAnimationListener(new HabigoFlipAnimationListener());

        // AnticipateInterpolator pulls slightly backwards before turning toward 90 degrees.
        rotation.setInterpolator(new AnticipateInterpolator());
        mContainer.startAnimation(rotation);
    }

    /**
     * The dot shows when true and is GONE otherwise, so it then takes no layout space.
     */
    public void setNoticPointShow(boolean pointNotice) {
        if (pointNotice) {
            mPointNotic.setVisibility(View.VISIBLE);
        } else {
            mPointNotic.setVisibility(View.GONE);
        }
    }
}
