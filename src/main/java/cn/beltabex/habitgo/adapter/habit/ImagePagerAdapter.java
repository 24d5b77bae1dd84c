/*
 * Pager adapter that cycles through a fixed list of ImageViews, mapping each pager position to the
 * position modulo the list size. The same view can be asked for at positions far apart, so
 * instantiateItem detaches it from any current parent before adding it.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    // effectively endless paging; positions wrap around the image list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 shows images.get(1); an empty list makes the modulo throw
        // ArithmeticException.
        ImageView image = images.get(position % images.size());
        ViewGroup parent = (ViewGroup) image.getParent();
        if (parent != null) {
            parent.removeView(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        container.removeView(images.get(position % images.size()));
    }
}
