/*
 * Lists every saved connection as a row of name and URL with an edit button; tapping the texts
 * makes that connection the selected one and closes the screen, so the login screen's onResume
 * shows it. The add button opens SettingConnectionActivity blank and the edit button opens it with
 * the row ID, and onResume rebuilds the list so changes made there appear on return.
 */
package jp.co.soltalix.android.remix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import jp.co.soltalix.android.remix.databinding.SelectBinding;

/**
 * 保存済み接続先の一覧画面(選択・編集・追加)
 */
public class SelectConnectionActivity extends Activity {
    private SelectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnTrimBack.setOnClickListener(v -> finish());
        binding.btnTrimTrim.setOnClickListener(v -> startActivity(new Intent(this, SettingConnectionActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because onResume runs after each return and would otherwise append
        // duplicate rows.
        binding.userList.removeAllViews();
        LoginUserRec[] recs = LoginUserRec.getAllRecord(this);
        // A null result from getAllRecord leaves the list empty.
        if (recs == null) {
            return;
        }
        for (LoginUserRec rec : recs) {
            LinearLayout row = new LinearLayout(this);
            TextView label = new TextView(this);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.select_label_font_size));
            label.setText(rec.getDispName());
            TextView url = new TextView(this);
            url.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.select_url_font_size));
            url.setText(rec.getUrl());
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(label);
            texts.addView(url);
            texts.setOnClickListener(v -> {
                // The selection is written to the table before finishing, so the login screen
                // reads it in its onResume.
                LoginUserTable.changeSelected(this, rec.getRowId());
                finish();
            });
            Button edit = new Button(this);
            edit.setText(R.string.menu_settings);
            edit.setOnClickListener(v -> startActivity(new Intent(this, SettingConnectionActivity.class)
                    .putExtra(EsmConst.KEY_ROW_ID, rec.getRowId())));
            // Zero width with weight 1 gives the texts all space left after the edit button.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(edit);
            binding.userList.addView(row);
        }
    }
}
