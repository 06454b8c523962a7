package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the chat screens (chat.BaseActivity). onCreate(Bundle), which chat.BaseActivity calls
 * through super, is AppCompatActivity's.
 */
public class EaseBaseActivity extends AppCompatActivity {
}
