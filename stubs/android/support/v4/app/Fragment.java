// Stand-in for the support library's Fragment, the type arouter-compiler and arouter-api 1.5.2 look up (Gradle's jetifier points it at AndroidX's).
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
