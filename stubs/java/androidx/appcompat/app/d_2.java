// Stand-in: SignIn's base class, which no appcompat release holds; here it is the real AppCompatActivity.
package androidx.appcompat.app;

public class d_2 extends AppCompatActivity {
}
