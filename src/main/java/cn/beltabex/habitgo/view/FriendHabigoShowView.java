/*
 * Shows a friend's habit as a card that flips between an icon face and a wall grid. The
 * constructor inflates the layout, caches its children and installs a click handler. setUIShow
 * sets the group badge, and setWallShowAndRemainDay fills the grid and the day counter from one
 * list. startAnimation runs a two-stage flip: the first rotation's listener swaps which face is
 * visible, starts a second rotation back to rest and inverts mIshabigoIcShow, so successive calls
 * alternate faces.
 */
package cn.beltabex.habitgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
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
 * 好友习惯展示
 */
public class FriendHabigoShowView extends RelativeLayout {

    private View mRootView;
    private ImageView mGroupView;
    private boolean isHasGroup = false;
    private ImageView mIvHabigoIco;
    private RelativeLayout mRlWall;
    private GridView mGridView;
    private TextView mTvGroup;
    private TextView mDayRemain;

    public FriendHabigoShowView(Context context) {
        this(context, null);
    }

    public FriendHabigoShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendHabigoShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        setOnClickListener(new FriendShowClickListener(this));
    }

    private void initView() {
        // Inflating with attachToRoot false and then calling addView keeps the layout's own root
        // as the single child of this RelativeLayout, and every later lookup searches under it.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_friend_info, this, false);
        addView(mRootView);
        mGroupView = (ImageView) mRootView.findViewById(R.id.iv_state_habigo_view);
        mTvGroup = (TextView) mRootView.findViewById(R.id.tv_count_habigo_view);
        mIvHabigoIco = (ImageView) mRootView.findViewById(R.id.iv_habigo_show);
        mRlWall = (RelativeLayout) mRootView.findViewById(R.id.ll_wall_habigo_show);
        mGridView = (GridView) mRootView.findViewById(R.id.gv_wall_habigo_view);
        mDayRemain = (TextView) mRootView.findViewById(R.id.tv_day_habig_view);
    }

    public void setUIShow(boolean isHasGroup, String count) {
        this.isHasGroup = isHasGroup;
        if (isHasGroup) {
            mGroupView.setImageResource(R.drawable.view_has_group);
        } else {
            mGroupView.setImageResource(R.drawable.view_habigo_no_group);
            // Only the no-group case clears the count text; the group case leaves whatever text
            // was there.
            mTvGroup.setText("");
        }
    }

    private void setRemainDay(int dayRemain) {
        mDayRemain.setText(dayRemain + "");
    }

    public ImageView getHabigoIV() {
        return mIvHabigoIco;
    }

    private void setGroupMemberCount(String count) {
        mTvGroup.setText(count + "人一起玩");
    }

    public void setWallShowAndRemainDay(List<UserHabitInfo> list) {
        // The remaining-day figure is the list's size, so a list of three entries shows "3"; a
        // null list throws here before any adapter is made.
        setRemainDay(list.size());
        // A fresh adapter is built on every call, so the grid always shows the list passed most
        // recently.
        GvHabigoWallAdapter adapter = new GvHabigoWallAdapter(list, getContext());
        mGridView.setAdapter(adapter);
    }

    float mCenterX = 0;
    float mCenterY = 0;
    /**
     * Depth handed to each Rotate3dAnimation; both flip stages use this value with the same
     * centre.
     */
    float mDepthZ = 310;

    /**
     * True while the icon face is showing; the end listener reads it to pick the face to reveal
     * and then inverts it.
     */
    boolean mIshabigoIcShow = true;

    /**
     * The face shown next depends only on mIshabigoIcShow, whatever click is.
     */
    public void startAnimation(boolean click) {
        // getWidth() / 2 is integer division before widening to float, so a width of 301 gives
        // 150.0; before layout both sizes are 0 and the centre passed on is (0, 0).
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        applyRotation(this, 0, 90);
    }

    private void applyRotation(View mContainer, float start, float end) {
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, mCenterX, mCenterY, mDepthZ, true);
        rotation.setDuration(500);
        // Fill-after holds the 90-degree pose until the listener replaces this animation with the
        // return stage.
        rotation.setFillAfter(true);
        rotation.setAnimationListener(new FriendFlipAnimationListener());
        rotation.setInterpolator(new LinearInterpolator());
        mContainer.startAnimation(rotation);
    }

    private final class FriendFlipAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // The face swap happens between the two stages, at the 90-degree midpoint of the flip.
            if (mIshabigoIcShow) {
                mIvHabigoIco.setVisibility(View.INVISIBLE);
                mRlWall.setVisibility(View.VISIBLE);

            } else {
                // GONE rather than INVISIBLE also frees the wall's layout space while the icon
                // shows.
                mRlWall.setVisibility(View.GONE);
                mIvHabigoIco.setVisibility(View.VISIBLE);
            }

            // create a new one to reverse animate
            Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, mCenterX, mCenterY, mDepthZ, false);

            rotation.setDuration(900);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new LinearInterpolator());
            // This resolves to the enclosing view's View.startAnimation(Animation), not the
            // boolean overload, so the 900 ms return stage runs without a listener and the
            // sequence stops after it.
            startAnimation(rotation);
            // Toggling after the swap makes the next startAnimation call reveal the other face.
            mIshabigoIcShow = !mIshabigoIcShow;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

}
