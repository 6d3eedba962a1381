/*
 * Holds one language row's views, looked up once when the holder is made, plus the adapter that
 * made it so binding can read the current language tag.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.melrinex.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final MixedListAdapter adapter;
    public final TextView flagText;
    public final TextView nameText;

    public OptionViewHolder(MixedListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        View flagView = v.findViewById(R.id.tv_flag_emoji);
        this.flagText = (TextView) flagView;
        View nameView = v.findViewById(R.id.tv_language_tag);
        this.nameText = (TextView) nameView;
    }
}
