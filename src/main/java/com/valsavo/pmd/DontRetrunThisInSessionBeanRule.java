/*
 * For every class or interface declaration, whatever its name, reports `this` used as a return
 * value with nothing after it. Each return statement under the declaration is searched for
 * prefixes using the this modifier, and one is reported only when the same return statement has no
 * primary suffix at all. So `return this;` is reported and `return this.name;` is not.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTPrimarySuffix;
import net.sourceforge.pmd.ast.ASTReturnStatement;

public class DontRetrunThisInSessionBeanRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {

		isReturningThis(node, data);
		return super.visit(node, data);
	}

	private void isReturningThis(ASTClassOrInterfaceDeclaration classOrInterfaceNode, Object data) {
		List returnStmtList = null;
		ASTReturnStatement returnStmt = null;
		ASTPrimaryPrefix primaryPrefix = null;
		List primaryPrefixList = null;
		List primarySuffixList = null;

		returnStmtList = classOrInterfaceNode.findChildrenOfType(ASTReturnStatement.class);
		if (returnStmtList != null && returnStmtList.size() > 0) {
			for (Iterator it2 = returnStmtList.iterator(); it2.hasNext();) {
				returnStmt = (ASTReturnStatement) it2.next();
				if (returnStmt != null) {
					primaryPrefixList = returnStmt.findChildrenOfType(ASTPrimaryPrefix.class);
					primarySuffixList = returnStmt.findChildrenOfType(ASTPrimarySuffix.class);
					if (primaryPrefixList != null && primaryPrefixList.size() > 0) {
						for (Iterator it3 = primaryPrefixList.iterator(); it3.hasNext();) {
							primaryPrefix = (ASTPrimaryPrefix) it3.next();
							if (primaryPrefix.usesThisModifier()) {
								// The suffix list covers the whole return statement, so `return ok
								// ? this : make();` is not reported, because the call's arguments
								// form a suffix.
								if (primarySuffixList != null && primarySuffixList.size() <= 0) {
									this.addViolation(data, primaryPrefix);
								}
							}
						}
					}
				}
			}
		}
	}

}
