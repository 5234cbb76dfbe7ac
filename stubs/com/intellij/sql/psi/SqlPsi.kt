// Stand-in for the host's bundled SQL plug-in: only what the plug-in calls.
package com.intellij.sql.psi

import com.intellij.psi.PsiElement

// The kinds of SQL elements; a caller builds a SQL tree from the plain PSI classes that implement them.
interface SqlClause : PsiElement
interface SqlDefinition : PsiElement
interface SqlFunctionCallExpression : PsiElement
interface SqlIdentifier : PsiElement
interface SqlNameElement : PsiElement
interface SqlReferenceExpression : PsiElement
interface SqlStringLiteralExpression : PsiElement
interface SqlTypeElement : PsiElement
