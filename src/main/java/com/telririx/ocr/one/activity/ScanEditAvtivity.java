/*
 * Runs one recognition job over a list of captured pages and hands the result to an editor screen.
 * The pages, note id and type arrive in the starting intent, and a retake replaces the pages
 * through a camera result. Recognising clears the collected words and sends page 0. Each reply
 * comes back through onSuccess to the handler with its page index. There a text reply sends the
 * next page until all are read, a form reply becomes sheet JSON, and any other reply becomes an
 * HTML table of fields. Every failure path goes through fail.
 */
package com.telririx.ocr.one.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.bean.BasicBean;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.bean.WordsResultBean;
import com.telririx.bklib.bean.XlsxBean;
import com.telririx.bklib.bean.XlsxFormsBean;
import com.telririx.bklib.bean.XlsxUnitBean;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.adapter.ScanViewPageAdapter;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.youth.banner.Banner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the captured pages of one scan, lets them be retaken, and sends them to the OCR call of
 * their type; the result opens in the document editor (text, card fields) or the sheet editor.
 */
public class ScanEditAvtivity extends BaseActivity {

    private static final int RETAKE = 30002;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;
    @BindView(R.id.scanBanner)
    Banner scanBanner;
    @BindView(R.id.btnRetake)
    Button btnRetake;
    @BindView(R.id.btnRecognise)
    Button btnRecognise;
    private List<ImageBean> images;
    private long noteId;
    private String type;
    private DaoManager daoManager;
    /**
     * Words gathered across the pages of one run; cleared at its start and by fail, so a new run
     * never carries over text from a failed one.
     */
    private final ArrayList<WordsResultBean> results = new ArrayList<>();

    /**
     * Handles each OCR reply (what is the page sent) on the looper of the thread that creates the
     * activity.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Object body = msg.obj;
            if (body == null) {
                fail("识别失败");
                return;
            }
            Intent next;
            if (body instanceof BasicBean) {
                List<WordsResultBean> words = ((BasicBean) body).getWords_result();
                if (words != null) {
                    results.addAll(words);
                }
                // msg.what is the page just answered. With three pages, the replies for pages 0
                // and 1 send pages 1 and 2; the reply for page 2 fails 2 + 1 < 3 and builds the
                // editor intent.
                if (msg.what + 1 < images.size()) {
                    recognise(msg.what + 1);
                    return;
                }
                // The words of all pages go in one list in page order; an empty list counts as
                // nothing recognised.
                next = results.isEmpty() ? null : new Intent(ScanEditAvtivity.this, EditorViewActivity.class).putExtra("results", results).putExtra("type", 1);
            } else if (body instanceof XlsxBean) {
                String json = sheets((XlsxBean) body);
                // sheets returns null when no form produced a cell.
                next = json == null ? null : new Intent(ScanEditAvtivity.this, XlsxViewActivity.class).putExtra("json", json);
            } else {
                // Any reply that is neither a BasicBean nor an XlsxBean is read generically as a
                // table of fields.
                String html = fieldsTable(body);
                next = html == null ? null : new Intent(ScanEditAvtivity.this, EditorViewActivity.class).putExtra("HTML", html);
            }
            if (next == null) {
                fail("未识别到内容");
                return;
            }
            // On success the loading title is hidden here; every failure hides it in fail.
            disMissTitleLoading();
            daoManager.updateDocsType(noteId, 3);
            Jump(next.putExtra("noteId", noteId));
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_scan_edit);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
        daoManager = DaoManager.getInstance(this);
        images = (List<ImageBean>) getIntent().getSerializableExtra("cameraPaths");
        // An absent extra becomes an empty list, which the recognise button then refuses with a
        // message.
        images = images == null ? new ArrayList<ImageBean>() : images;
        noteId = getIntent().getLongExtra("noteId", 0);
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void setDatas() {
        tvText.setText(type);
        scanBanner.setAdapter(new ScanViewPageAdapter(images)).isAutoLoop(false).addBannerLifecycleObserver(this);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        btnRetake.setOnClickListener(this);
        btnRecognise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack:
                finish();
                break;
            case R.id.btnRetake:
                Intent camera = new Intent(this, CameraActicity.class);
                camera.putExtra("retake", true);
                camera.putExtra("chooseTab", type);
                camera.putExtra("tabNames", tabNames());
                // Started for a result under RETAKE, so the new pages come back through
                // onActivityResult.
                Jump(camera, RETAKE);
                break;
            case R.id.btnRecognise:
                // The access token is checked here so that recognise can read it without a null
                // check.
                if (UserContact.baiDuTokenInfo == null) {
                    ToastUtils.show(this, "识别服务未就绪，请稍后重试");
                } else if (images.isEmpty()) {
                    ToastUtils.show(this, "没有可识别的图片");
                } else {
                    // Words from an earlier run are dropped before page 0 is sent.
                    results.clear();
                    showLoadingTitle("识别中...");
                    recognise(0);
                }
                break;
        }
    }

    /**
     * The camera tabs MainActivity.onPermission gives for this type.
     */
    private String[] tabNames() {
        // Types outside these groups, including the one ocrCall sends to the form call, get an
        // empty tab list.
        switch (type) {
            case "单张识别":
            case "多张识别":
                return new String[]{"单张识别", "多张识别"};
            case "营业执照":
            case "身份证":
            case "行驶证":
            case "驾驶证":
                return new String[]{"营业执照", "身份证", "行驶证", "驾驶证"};
            case "增值发票":
            case "普通发票":
            case "定额发票":
                return new String[]{"增值发票", "普通发票", "定额发票"};
            default:
                return new String[]{};
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with data counts. A cancelled retake, or one with an
        // empty or missing page list, keeps the current pages and banner.
        if (requestCode == RETAKE && resultCode == RESULT_OK && data != null) {
            List<ImageBean> list = (List<ImageBean>) data.getSerializableExtra("cameraPaths");
            if (list != null && !list.isEmpty()) {
                images = list;
                scanBanner.setDatas(images);
            }
            String imgsId = data.getStringExtra("imgsId");
            // The note's image id is updated only when the camera returns a non-empty one.
            if (!TextUtils.isEmpty(imgsId)) {
                daoManager.updateDocsImagesId(imgsId, noteId);
            }
        }
    }

    /**
     * Sends one page; text scans go through every page in order (the page index is the load
     * number), every other type uses the first page.
     */
    private void recognise(int page) {
        // Request body: the image as one-line Base64 (NO_WRAP adds no line breaks) and the access
        // token.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("image", Base64.encodeToString(readImage(images.get(page)), Base64.NO_WRAP));
        } catch (IOException e) {
            fail("图片读取失败");
            return;
        }
        map.put("access_token", UserContact.baiDuTokenInfo.getAccess_token());
        // The page index is the load number, so handleMessage can tell which page answered.
        sendParams(ocrCall(map), page);
    }

    private byte[] readImage(ImageBean image) throws IOException {
        // Resolved the way ScanViewPageAdapter shows it: by file name under the camera folder.
        File file = new File(BaseApplication.AppPath + "/camera/" + new File(image.getImageUrl()).getName());
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully throws EOFException, an IOException, if the file is shorter than its
            // reported length; recognise turns that into the read-failure message.
            in.readFully(bytes);
        }
        return bytes;
    }

    private Call ocrCall(Map<String, String> map) {
        // Each listed type goes to its own call. Any type not listed, such as the two in the first
        // tab group, uses the basic call and so takes the page-by-page path.
        switch (type) {
            case "表格识别":
                return apiAskService.Baidu_General_form(map);
            case "身份证":
                return apiAskService.Baidu_General_IdCard(map);
            case "营业执照":
                return apiAskService.Baidu_General_business_license(map);
            case "驾驶证":
                return apiAskService.Baidu_General_driving_license(map);
            case "行驶证":
                return apiAskService.Baidu_General_vehicle_license(map);
            case "银行卡":
                return apiAskService.Baidu_General_BankCard(map);
            case "增值发票":
                return apiAskService.Baidu_General_vat_invoice(map);
            case "普通发票":
                return apiAskService.Baidu_General_invoice(map);
            case "定额发票":
                return apiAskService.Baidu_General_quota_invoice(map);
            default:
                return apiAskService.Baidu_General_basic(map);
        }
    }

    @Override
    public void onSuccess(Response response, int page) {
        super.onSuccess(response, page);
        // Forwards the body with the page index as what; a null body is handled there as a
        // failure.
        handler.sendMessage(handler.obtainMessage(page, response.body()));
    }

    @Override
    public void onFailure(String t, int load) {
        super.onFailure(t, load);
        // A network failure on any page ends the whole run.
        fail("识别失败，请检查网络");
    }

    private void fail(String msg) {
        disMissTitleLoading();
        results.clear();
        ToastUtils.show(this, msg);
    }

    /**
     * One Luckysheet sheet per recognised form, as the sheet page reads it: the header words in
     * the first row, the body cells below at their row and column, the footer words under them.
     */
    private String sheets(XlsxBean bean) {
        List<Map<String, Object>> sheets = new ArrayList<>();
        // A missing forms list gives no sheets and so a null result.
        for (XlsxFormsBean form : bean.getForms_result() == null ? new ArrayList<XlsxFormsBean>() : bean.getForms_result()) {
            List<Map<String, Object>> cells = new ArrayList<>();
            String header = joinWords(form.getHeader());
            // The body starts one row lower when a header row exists, so body row 0 never
            // overwrites the header.
            int top = header.isEmpty() ? 0 : 1;
            // bottom tracks the first free row under the body; with no body cells it stays at top.
            int bottom = top;
            if (top == 1) {
                cells.add(cell(0, 0, header));
            }
            if (form.getBody() != null) {
                for (XlsxUnitBean unit : form.getBody()) {
                    // Units without row or column indices are skipped; for a cell that spans
                    // several rows or columns, only the first index is used.
                    if (unit.getRow() != null && !unit.getRow().isEmpty() && unit.getColumn() != null && !unit.getColumn().isEmpty()) {
                        int r = top + unit.getRow().get(0);
                        cells.add(cell(r, unit.getColumn().get(0), unit.getWord() == null ? "" : unit.getWord()));
                        // Example: with a header (top 1), body units at rows 0 and 2 land on rows
                        // 1 and 3, so bottom becomes 4 and the footer goes on row 4.
                        bottom = Math.max(bottom, r + 1);
                    }
                }
            }
            String footer = joinWords(form.getFooter());
            if (!footer.isEmpty()) {
                cells.add(cell(bottom, 0, footer));
            }
            // A form with no cells adds no sheet, so sheet names stay consecutive and only the
            // first sheet kept gets status 1.
            if (!cells.isEmpty()) {
                Map<String, Object> sheet = new HashMap<>();
                sheet.put("name", "Sheet" + (sheets.size() + 1));
                sheet.put("status", sheets.isEmpty() ? 1 : 0);
                sheet.put("celldata", cells);
                sheets.add(sheet);
            }
        }
        return sheets.isEmpty() ? null : new Gson().toJson(sheets);
    }

    /**
     * Joins the words of header or footer units with single spaces. A null list or null words are
     * skipped and the trailing space is trimmed, which gives an empty string when nothing is
     * found.
     */
    private String joinWords(List<XlsxUnitBean> units) {
        StringBuilder sb = new StringBuilder();
        if (units != null) {
            for (XlsxUnitBean unit : units) {
                if (unit.getWord() != null) {
                    sb.append(unit.getWord()).append(' ');
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Builds one celldata entry at row r and column c, with the word as both stored value and
     * shown text in the general format.
     */
    private Map<String, Object> cell(int r, int c, String word) {
        Map<String, Object> ct = new HashMap<>();
        ct.put("fa", "General");
        ct.put("t", "g");
        Map<String, Object> v = new HashMap<>();
        v.put("v", word);
        v.put("m", word);
        v.put("ct", ct);
        Map<String, Object> cell = new HashMap<>();
        cell.put("r", r);
        cell.put("c", c);
        cell.put("v", v);
        return cell;
    }

    /**
     * A two-column table of the document's fields (words_result, or the bank card's result) and
     * their values; null when none has a value.
     */
    private String fieldsTable(Object body) {
        JsonObject json = new Gson().toJsonTree(body).getAsJsonObject();
        // words_result is preferred; result is read only when that key is absent.
        JsonElement fields = json.has("words_result") ? json.get("words_result") : json.get("result");
        // A missing field group, or one that is not an object such as a list, gives no table.
        if (fields == null || !fields.isJsonObject()) {
            return null;
        }
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, JsonElement> field : fields.getAsJsonObject().entrySet()) {
            String value = text(field.getValue());
            // Empty values are left out, and keys and values are HTML-escaped so recognised text
            // cannot break the markup.
            if (!value.isEmpty()) {
                rows.append("<tr><td>").append(TextUtils.htmlEncode(field.getKey())).append("</td><td>")
                        .append(TextUtils.htmlEncode(value)).append("</td></tr>");
            }
        }
        return rows.length() == 0 ? null : "<table border=\"1\">" + rows + "</table>";
    }

    /**
     * A field's text: a plain value, the words of a recognised item, or the words of a list of
     * items (invoice lines) joined by spaces.
     */
    private String text(JsonElement value) {
        if (value.isJsonPrimitive()) {
            // A number the recognition left at 0 (total, card type) counts as not found.
            return value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == 0 ? "" : value.getAsString();
        }
        if (value.isJsonObject()) {
            JsonObject item = value.getAsJsonObject();
            // Reads words, otherwise word; an item without a primitive value for either gives an
            // empty string.
            JsonElement words = item.has("words") ? item.get("words") : item.get("word");
            return words != null && words.isJsonPrimitive() ? words.getAsString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                // Empty items still add a space, so items a, empty, b yield "a  b" with a double
                // space; only the ends are trimmed, and JSON null yields an empty string.
                sb.append(text(item)).append(' ');
            }
        }
        return sb.toString().trim();
    }
}
