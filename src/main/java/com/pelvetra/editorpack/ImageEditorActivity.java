package com.pelvetra.editorpack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.my.slide.show.maker.editor.R;
import com.pelvetra.BitmapUtils.Utils;
import com.quanorel.DrawActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import crop.customViews.PaintAndCropActivity;

/**
 * Edits one slide: the image at mpath, shown on the back colour, goes through the Draw and
 * Paint-and-Crop tools, and Save writes it to output.
 */
public class ImageEditorActivity extends Activity implements View.OnClickListener {

    static final int DRAW_REQUEST = 1, CROP_REQUEST = 2;

    private static Bitmap frameBitmap;
    ImageView ivEditImage;
    String output;

    public static Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        Intent in = getIntent();
        output = in.getStringExtra("output");
        frameBitmap = BitmapFactory.decodeFile(in.getStringExtra("mpath"));

        ivEditImage = findViewById(R.id.ivEditImage);
        ivEditImage.setBackgroundColor(in.getIntExtra("backcolor", Color.BLACK));
        ivEditImage.setImageBitmap(frameBitmap);

        findViewById(R.id.btnDraw).setOnClickListener(this);
        findViewById(R.id.btnCrop).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnDraw) {
            Utils.tempbitmap = frameBitmap;
            startActivityForResult(new Intent(this, DrawActivity.class), DRAW_REQUEST);
        } else if (id == R.id.btnCrop) {
            startActivityForResult(new Intent(this, PaintAndCropActivity.class), CROP_REQUEST);
        } else if (id == R.id.btnSave) {
            try (FileOutputStream out = new FileOutputStream(output)) {
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Toast.makeText(this, "Error in saving image", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && Utils.tempbitmap != null) {
            frameBitmap = Utils.tempbitmap;
            ivEditImage.setImageBitmap(frameBitmap);
        }
    }
}
