package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTConstructorDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;
import net.sourceforge.pmd.ast.SimpleNode;

public class ConstructorFieldsInitializationRule extends AbstractJavaRule {

	List cons = new ArrayList();

	public Object visit(ASTLocalVariableDeclaration node, Object data) {

		// Reports a local variable declared without an initializer inside a constructor. One
		// violation is added per enclosing constructor, so locals in plain methods are never
		// reported.
		if (node.containsChildOfType(ASTVariableDeclarator.class)) {

			if (!node.containsChildOfType(ASTVariableInitializer.class)) {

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
