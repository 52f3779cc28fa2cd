package app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity the main and search screens share.
 */
public class BaseActivity extends AppCompatActivity {
}
