package app.video2;

import Ac.j_2;
import android.util.Log;
import app.videolist.DialogState;
import app.videolist.ScanQrSuccess;
import barcode.scanner.QrBarcode;
import java.util.ArrayList;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class WifiCredentialsJob extends j_2 implements Ic.e_2 {
    public final ArrayList list;
    public final WifiViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        return new WifiCredentialsJob(this.list, this.viewModel, completion);
    }

    public WifiCredentialsJob(ArrayList list, WifiViewModel viewModel, yc.e_2 completion) {
        super(2, completion);
        this.list = list;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WifiCredentialsJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        String TAG = this.viewModel.tag;
        w7.e_2.v($result);

        try {
            // Only the first scanned code is used. An empty list throws here and ends in
            // ErrorState through the catch below.
            QrBarcode qrBarcode = (QrBarcode) this.list.get(0);
            if (qrBarcode.isTypeWifi()) {
                String ssid = qrBarcode.getPassword();
                String passwordWifi = qrBarcode.getSsid();
                // A Wi-Fi code missing either field gets the same ErrorState as a non-Wi-Fi code.
                if (passwordWifi != null && ssid != null) {
                    Log.e(TAG, "SSID: " + passwordWifi);
                    tc.j_2 pair = new tc.j_2(passwordWifi, ssid);
                    this.viewModel.events.k(new ScanQrSuccess(pair));
                } else {
                    this.viewModel.events.k(DialogState.ErrorState.INSTANCE);
                }
            } else {
                this.viewModel.events.k(DialogState.ErrorState.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.viewModel.events.k(DialogState.ErrorState.INSTANCE);
        }

        return w_2.a;
    }
}
