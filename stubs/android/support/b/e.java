/*
 * Stand-in for the support library's application base (obfuscated name "e"): a plain framework
 * Application.
 */
package android.support.b;

public class e extends android.app.Application {
}
