/*
 * Reports a public static field that is not final, has an initializer and whose resolved type name
 * is java.lang.String, compared ignoring case; a field whose type did not resolve is skipped.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;

public class ConstantsShouldbeFinalRule extends AbstractJavaRule {

	public Object visit(ASTFieldDeclaration node, Object data) {

		if (node != null && node.getType() != null && node.getType().getName() != null
				&& node.getType().getName().equalsIgnoreCase("java.lang.String") && node.isStatic() && node.isPublic()
				&& (!(node.isFinal())) && node.containsChildOfType(ASTVariableDeclarator.class)
				&& node.containsChildOfType(ASTVariableInitializer.class)) {

			addViolation(data, node);
		}

		return super.visit(node, data);

	}
}
