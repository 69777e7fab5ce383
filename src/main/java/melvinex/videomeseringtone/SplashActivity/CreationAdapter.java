/*
 * Adapts a list of creation paths to rows of R.layout.creation_row, showing each file's name only.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import melvinex.videomeseringtone.R;

/**
 * Shows each creation path of the list as a row with its file name.
 */
public class CreationAdapter extends ArrayAdapter<String> {
    public CreationAdapter(List<String> creations, Context context) {
        super(context, R.layout.creation_row, creations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and puts the full path in it. The cast
        // assumes the row layout's root is a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Keeps only the last path segment, so "/x/VideoMeSeRingtone/a.aac" shows as "a.aac".
        row.setText(new File(getItem(position)).getName());
        return row;
    }
}
