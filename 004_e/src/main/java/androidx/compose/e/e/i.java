/*
 * Adds nothing to its supertype, yet remains a type distinct from g, which extends it too.
 */
package androidx.compose.e.e;

import androidx.compose.e.p.G;

public interface i extends G {

}
