/*
 * Lists the SoundItem entries of one SoundCategory and routes taps to a SoundActionListener. Each
 * bind checks storage for the sound's mp3 file and shows txtUse only when the file is there. That
 * visibility then steers a row tap between selecting, downloading, or warning that the device is
 * offline. Tapping txtUse itself asks the listener to play the sound.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.config.AppConfig;
import com.lansafen.test.ExportStorage;
import com.lansafen.test.ads.sound.SoundCategory;
import com.lansafen.test.ads.sound.SoundItem;
import com.lansafen.test.listener.SoundActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the sounds of one category. categoryIndex picks which entry of items supplies the
 * rows.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {

    private Context context;
    /**
     * The count and every bind read this field. After changing it, the adapter must be notified,
     * or counts and rows can come from different categories.
     */
    public int categoryIndex;
    /**
     * The initial empty list is replaced in the constructor.
     */
    private List<SoundCategory> items = new ArrayList<>();
    private SoundActionListener listener;

    public SongAdapter(Context context, List<SoundCategory> items, int categoryIndex, SoundActionListener listener) {
        this.context = context;
        this.items = items;
        this.categoryIndex = categoryIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // categoryIndex must fall within items. For example, 2 with three categories counts the
        // third category's sounds.
        return items.get(categoryIndex).sounds.size();
    }

    /**
     * Returns true while a network connection is connected or being set up, and false when none is
     * active.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Declared final so the click listeners below report this item's fileName and url.
        final SoundItem item = items.get(categoryIndex).sounds.get(position);
        holder.txtName.setText(item.name);

        // "use" is only shown once the sound file is on the device
        if (item.fileName != null) {
            // The file is looked for in the songFolder under the app directory, with ".mp3" added.
            // For example, fileName "rain" is checked as rain.mp3. When fileName is null, txtUse
            // is hidden, as for a file not yet downloaded.
            File dir = new File(ExportStorage.getAppDirectory() + "/" + AppConfig.songFolder);
            File localFile = new File(dir, item.fileName + ".mp3");
            // Visible means the file is downloaded. INVISIBLE keeps the row's layout space.
            if (localFile.exists()) {
                holder.txtUse.setVisibility(View.VISIBLE);
            } else {
                holder.txtUse.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.txtUse.setVisibility(View.INVISIBLE);
        }

        holder.txtUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bare fileName without the folder or the ".mp3" suffix, so the
                // listener has to rebuild the path.
                listener.onPlay(item.fileName);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of txtUse is the downloaded flag here. Visible means select.
                // Otherwise a download starts when online, and txtUse goes to the listener so it
                // can be changed afterwards.
                if (holder.txtUse.getVisibility() == View.VISIBLE) {
                    listener.onSelect(item.fileName);
                } else {
                    if (isNetworkAvailable()) {
                        // fileName goes over without ".mp3", while the check above adds it. The
                        // saved file must therefore be named fileName plus ".mp3" to be found at
                        // the next bind.
                        listener.onDownload(item.url, item.fileName, holder.txtUse);
                    } else {
                        // Nothing changes when offline, and the row can be tapped again.
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must hold the three ids that Holder binds.
        View view = LayoutInflater.from(context).inflate(R.layout.sbgehejd, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_use)
        TextView txtUse;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
