package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTConstructorDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.SimpleNode;

public class ConstructorFieldsInitializationRule extends AbstractJavaRule {

	List cons = new ArrayList();

	public Object visit(ASTLocalVariableDeclaration node, Object data) {

		// Reports a local variable declared without an initializer inside a constructor. One
		// violation is added per enclosing constructor, so locals in plain methods are never
		// reported.
		if (node.containsChildOfType(ASTVariableDeclarator.class)) {

			// Each declarator of the statement is checked: one without an initializer has the id
			// as its only child.
			boolean uninitialised = false;
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				if (node.jjtGetChild(i) instanceof ASTVariableDeclarator && node.jjtGetChild(i).jjtGetNumChildren() < 2) {
					uninitialised = true;
				}
			}

			if (uninitialised) {

				List cons = node.getParentsOfType(ASTConstructorDeclaration.class);

				if (cons != null) {
					Iterator it = cons.iterator();

					while (it.hasNext()) {
						SimpleNode nodecons = (SimpleNode) it.next();

						if (nodecons != null) {
							addViolation(data, node);
						}

					}

				}

			}
		}

		return super.visit(node, data);
	}

}
