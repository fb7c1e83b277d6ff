/*
 * Stand-in for com.google.mlkit.vision.barcode.common.Barcode of ML Kit (see ../BarcodeScanning.java):
 * a code found by ZXing, with its raw value, and the value's type and Wi-Fi fields as ZXing's result
 * parser reads them.
 */
package com.google.mlkit.vision.barcode.common;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;

    public static class WiFi {
        private final String ssid;
        private final String password;

        WiFi(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }
    }

    private final String rawValue;
    private final int valueType;
    private final WiFi wifi;

    public Barcode(Result result) {
        rawValue = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        switch (parsed.getType()) {
            case WIFI:
                valueType = TYPE_WIFI;
                break;
            case URI:
                valueType = TYPE_URL;
                break;
            case TEXT:
                valueType = TYPE_TEXT;
                break;
            default:
                valueType = TYPE_UNKNOWN;
        }
        wifi = parsed instanceof WifiParsedResult
                ? new WiFi(((WifiParsedResult) parsed).getSsid(), ((WifiParsedResult) parsed).getPassword())
                : null;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getValueType() {
        return valueType;
    }

    public WiFi getWifi() {
        return wifi;
    }
}
