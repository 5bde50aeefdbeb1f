/*
 * Lets the user pick one of four voices and keeps the choice in the "sound" preferences under
 * "selected" as 0 to 3. onCreate binds the toolbar, looks up the radios, restores the saved choice
 * and only then attaches listeners. The group listener keeps selectedVoice in step with the
 * checked button. The save text writes it, reinitialises SpeechHandler and closes the screen.
 */
package com.zx.cy.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.util.SpeechHandler;

//语音设置
public class SoundSettingActivity extends AppCompatActivity {

    //选择音色的单选框
    public int selectedVoice = 0;
    RadioGroup voiceGroup;
    RadioButton girlRadio;
    RadioButton maleRadio;
    RadioButton especiallyMaleRadio;
    RadioButton emotionMaleRadio;
    TextView saveText;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(R.string.title_sound_setting);

        // findViews must run first because restoreSelection checks the radios it finds. Listeners
        // come last, since restoreSelection sets selectedVoice itself.
        findViews();
        restoreSelection();
        initListeners();

    }

    //点击监听
    private void initListeners() {
        voiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids map to the numbers restoreSelection reads back: girl 0, male 1,
                // especially_male 2, emotion_male 3. Any other id leaves selectedVoice unchanged.
                switch (checkedId) {
                    case R.id.girl:
                        selectedVoice = 0;
                        break;
                    case R.id.male:
                        selectedVoice = 1;
                        break;
                    case R.id.especially_male:
                        selectedVoice = 2;
                        break;
                    case R.id.emotion_male:
                        selectedVoice = 3;
                        break;
                    default:
                        break;
                }
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences("sound", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("selected", selectedVoice);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // code reading "sound" right afterwards sees the new value.
                editor.apply();
                //设置音色
                SpeechHandler.getInstance().init(getApplicationContext());
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();

                finish();

            }
        });

    }

    //找到控件id
    private void findViews() {
        voiceGroup = (RadioGroup) findViewById(R.id.voice);
        girlRadio = (RadioButton) findViewById(R.id.girl);
        maleRadio = (RadioButton) findViewById(R.id.male);
        especiallyMaleRadio = (RadioButton) findViewById(R.id.especially_male);
        emotionMaleRadio = (RadioButton) findViewById(R.id.emotion_male);
        saveText = (TextView) findViewById(R.id.sound_getnum);
    }

    //恢复之前的音色选择
    public void restoreSelection() {
        SharedPreferences prefs = getSharedPreferences("sound", MODE_PRIVATE);
        // Defaults to 0, so with nothing saved the first voice is checked. A stored value outside
        // 0 to 3 still becomes selectedVoice but checks no radio here.
        int restoredText = prefs.getInt("selected", 0);
        selectedVoice = restoredText;
        switch (restoredText) {
            case 0:
                girlRadio.setChecked(true);
                break;
            case 1:
                maleRadio.setChecked(true);
                break;
            case 2:
                especiallyMaleRadio.setChecked(true);
                break;
            case 3:
                emotionMaleRadio.setChecked(true);
                break;
            default:
                break;
        }
    }


}
