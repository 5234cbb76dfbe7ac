// Stand-in for the host's bundled Python plug-in: only what the plug-in calls.
package com.jetbrains.python.psi

import com.intellij.psi.PsiElement

/** The decorators above a Python function or class. */
interface PyDecoratorList : PsiElement
