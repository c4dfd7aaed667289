/* Stand-in for XDroidMvp's XActivity (not served by any registry): sets the layout the subclass names, then lets it load its data. */
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class XActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract Object newP();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            // The library's XActivity binds the layout's @BindView fields through KnifeKit right
            // after setting the layout; this stub binds nothing here.
            setContentView(getLayoutId());
        }
        initData(savedInstanceState);
    }
}
