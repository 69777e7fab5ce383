/*
 * Home screen with two buttons. One opens the system video picker; its result returns through
 * onActivityResult, matched by pickRequestCode. When PathUtils turns the picked Uri into a file
 * path, that path goes to ExtractAudio. The other button opens the creations list.
 */
package melvinex.videomeseringtone;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import melvinex.videomeseringtone.Activity.ExtractAudio;
import melvinex.videomeseringtone.Activity.MyCreationActivity;
import melvinex.videomeseringtone.SplashActivity.PathUtils;

/**
 * The launcher: picks a video and opens ExtractAudio on its file path as "videoPath", or opens
 * MyCreationActivity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ties the picker's answer back to this screen. Results carrying any other request code are
     * ignored.
     */
    private int pickRequestCode = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.choose_video).setOnClickListener(this);
        findViewById(R.id.my_creations).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_video:
                // Asks the user to pick from the device's videos, with any video MIME type
                // accepted.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, pickRequestCode);
                break;
            case R.id.my_creations:
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the home screen as it is.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            // ExtractAudio can't open without a file path.
            String videoPath = PathUtils.getPath(this, data.getData());
            // For example, a content Uri that no provider resolves gives null: the user sees a
            // toast and nothing else starts.
            if (videoPath == null) {
                Toast.makeText(getApplicationContext(), "Unsupported format..", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(MainActivity.this, ExtractAudio.class);
            i.putExtra("videoPath", videoPath);
            startActivity(i);
        }
    }
}
