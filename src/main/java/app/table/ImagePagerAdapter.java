package app.table;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.weldazo.mideaacremotecontrol.R;

import java.util.List;

/**
 * Pages of the remotes' carousel. The count is very large so the pager can start far from page 0;
 * page p shows picture p modulo the list size, and a click on it launches page p.
 */
public final class ImagePagerAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public final List<Integer> images;

    public ImagePagerAdapter(List<Integer> images, ViewPager2 pager) {
        this.images = images;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.imageView.setImageResource(images.get(position % images.size()));
        holder.imageView.setOnClickListener(new MainActivityClickListener(position));
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
