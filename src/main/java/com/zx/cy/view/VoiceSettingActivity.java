/*
 * Lets the user pick between two announcement options and stores the choice as a single boolean in
 * a private SharedPreferences file, with key and file both named isboor. onCreate binds the views,
 * shows the stored value and only then attaches listeners. Radio changes update isFemaleVoice in
 * memory, and tapping sound_getnum writes that value and closes the screen.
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

public class VoiceSettingActivity extends AppCompatActivity
{
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    //播报声音设置：
    RadioGroup voiceGroup;
    RadioButton girlRadio, maleRadio, especiallyMaleRadio, emotionMaleRadio;
    TextView soundGetNumText;
    //是否女音
    public boolean isFemaleVoice = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener((view) -> onBackPressed());
        mToolbarTitle.setText(R.string.title_hint_sound_setting);

        // This runs before loadVoiceSetting, which checks radio buttons that must already be found
        // here.
        bindViews();

        loadVoiceSetting();

        // Listeners are attached after the stored value is shown, so the initial check does not
        // pass through the change handler.
        setupListeners();
    }

    private void setupListeners()
    {
        voiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Only the girl and male ids change the flag; the other two buttons are hidden in
                // bindViews.
                switch (checkedId)
                {
                    case R.id.girl:
                        isFemaleVoice = true;
                        break;
                    case R.id.male:
                        isFemaleVoice = false;
                        break;
                }
            }
        });

        soundGetNumText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences sharedPreferences = getSharedPreferences("isboor", MODE_PRIVATE);
                //获取编辑器
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isboor", isFemaleVoice);
                // commit writes synchronously, so the value is saved before finish closes the
                // screen.
                editor.commit();
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void bindViews()
    {
        voiceGroup = (RadioGroup) findViewById(R.id.voice);
        girlRadio = (RadioButton) findViewById(R.id.girl);
        maleRadio = (RadioButton) findViewById(R.id.male);
        especiallyMaleRadio = (RadioButton) findViewById(R.id.especially_male);
        emotionMaleRadio = (RadioButton) findViewById(R.id.emotion_male);
        soundGetNumText = (TextView) findViewById(R.id.sound_getnum);

        girlRadio.setText("语音播报");
        maleRadio.setText("默认铃声");

        especiallyMaleRadio.setVisibility(View.GONE);
        emotionMaleRadio.setVisibility(View.GONE);
    }

    public void loadVoiceSetting()
    {
        // Same file and key as the save handler; a missing value defaults to true and checks the
        // girl button.
        SharedPreferences sharedPreferences = getSharedPreferences("isboor", MODE_PRIVATE);
        isFemaleVoice = sharedPreferences.getBoolean("isboor", true);
        // Concatenating with an empty string turns the boolean into "true" or "false" for the
        // string switch.
        switch (isFemaleVoice + "")
        {
            case "true":
                girlRadio.setChecked(true);
                break;
            case "false":
                maleRadio.setChecked(true);
                break;
        }
    }
}
