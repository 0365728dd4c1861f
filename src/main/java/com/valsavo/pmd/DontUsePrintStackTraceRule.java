/*
 * Reports printStackTrace calls made directly in catch blocks. Each class body declaration takes
 * the catch statements it owns, and for each catch the prefixes it owns are checked. When a
 * prefix's first child is a name whose image contains "printStackTrace", as in
 * `e.printStackTrace()` with image "e.printStackTrace", that name is reported.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTCatchStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.SimpleNode;

public class DontUsePrintStackTraceRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceBodyDeclaration node, Object data) {
		List catchList = null;
		ASTCatchStatement catchNode = null;
		catchList = node.findChildrenOfType(ASTCatchStatement.class);
		if (catchList != null && catchList.size() > 0) {
			for (Iterator it1 = catchList.iterator(); it1.hasNext();) {
				catchNode = (ASTCatchStatement) it1.next();
				// a catch of a nested class is left to that class's body declaration
				if (catchNode.getFirstParentOfType(ASTClassOrInterfaceBodyDeclaration.class) == node) {
					this.isPrintStackTraceExists(catchNode, data);
				}
			}
		}
		// Traversal continues, so body declarations of nested classes are visited and handle their
		// own catches.
		return super.visit(node, data);
	}

	private void isPrintStackTraceExists(ASTCatchStatement catchStmtNode, Object catchData) {
		List primaryList = null;
		ASTPrimaryPrefix primaryNode = null;
		ASTName nameNode = null;
		SimpleNode simpleNode = null;

		primaryList = catchStmtNode.findChildrenOfType(ASTPrimaryPrefix.class);
		if (primaryList != null && primaryList.size() > 0) {
			for (Iterator it2 = primaryList.iterator(); it2.hasNext();) {
				primaryNode = (ASTPrimaryPrefix) it2.next();
				// a call in a nested catch is left to that catch
				if (primaryNode != null && primaryNode.getFirstParentOfType(ASTCatchStatement.class) == catchStmtNode) {
					// Only a name in prefix position counts; a call reached through a suffix, such
					// as `getError().printStackTrace()`, has no such name here and is not
					// reported.
					if (primaryNode.jjtGetNumChildren() > 0 && primaryNode.jjtGetChild(0) instanceof ASTName) {
						nameNode = (ASTName) primaryNode.jjtGetChild(0);
						simpleNode = nameNode;
						if (simpleNode.getImage() != null && simpleNode.getImage().contains("printStackTrace")) {
							this.addViolation(catchData, nameNode);
						}
					}
				}
			}
		}
	}

}
