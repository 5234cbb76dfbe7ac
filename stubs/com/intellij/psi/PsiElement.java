// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A node of the PSI tree. A Java interface, as in the host, so that Kotlin callers see the
 * parent and first/last child as platform types (null where there is none).
 */
public interface PsiElement extends UserDataHolder {
    @NotNull String getText();

    @NotNull TextRange getTextRange();

    PsiElement getParent();

    PsiElement[] getChildren();

    PsiElement getFirstChild();

    PsiElement getLastChild();

    @Nullable PsiElement getPrevSibling();

    @Nullable PsiElement getNextSibling();

    @Nullable PsiElement getContext();

    @NotNull Language getLanguage();

    @Nullable ASTNode getNode();
}
