/*
 * Starts a barcode scan as soon as the activity is created and handles what the scan returns: a
 * cancelled scan shows a toast, while decoded text is passed to ShowResultActivity together with
 * this class's name. After either outcome the activity finishes.
 */
package com.example.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.renrera.caifairbrowser.ShowResultActivity;
import com.renrera.support.BaseActivity;

public class ScannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All settings must be applied before initiateScan, which reads them when it launches the
        // capture screen.
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setCaptureActivity(CaptureActivity.class);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES); // 条码类型
        intentIntegrator.setPrompt("请对准二维码");      // 提示语
        intentIntegrator.setCameraId(0);              // 默认后置摄像头
        intentIntegrator.setBeepEnabled(true);            // 扫描成功的「哔哔」声
        // The scan result comes back later through onActivityResult.
        intentIntegrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 解析扫码结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for requests the integrator did not start, so those
        // fall through to the superclass.
        if (result != null) {
            // Null contents means the scan ended without decoding anything.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(this, ShowResultActivity.class)
                        .putExtra("classname", getClass().getName())
                        .putExtra("text_from_pic", result.getContents()));
            }
            // This activity sets no layout of its own, so it closes rather than staying behind the
            // result screen.
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
