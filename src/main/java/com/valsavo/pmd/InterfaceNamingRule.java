/*
 * Enforces a naming convention on interfaces in two places: each class's own implements list and
 * each interface declaration. A type name passes when it ends with "Interface" or "Runnable", so
 * "ShapeInterface" and "java.lang.Runnable" pass while "Serializable" is reported.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTTypeDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

public class InterfaceNamingRule extends AbstractJavaRule {

	/**
	 * This visit method checks for Interface naming convention by traversing
	 * class nodes.
	 */
	@Override
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		String originalIntf ="";
		ASTImplementsList intfName = null;
		List intfList = node.findChildrenOfType(ASTImplementsList.class);
		Iterator it = intfList.iterator();
		while (it.hasNext()) {
			intfName = (ASTImplementsList) it.next();
			// a nested class's implements list is left to that class's own visit
			if (intfName.jjtGetParent() != node) {
				continue;
			}
			SimpleNode simpleNode = intfName;
			// Only the list's first child, the first type named after implements, is compared, so
			// in implements Foo, BarInterface only Foo is checked.
			simpleNode = (SimpleNode) intfName.jjtGetChild(0);
			originalIntf = simpleNode.getImage();
			if (!originalIntf.endsWith("Interface") && !originalIntf.endsWith("Runnable")) {
				// The violation points at the implements list rather than at the class
				// declaration.
				addViolation(data, intfName);
			}

		}
		return super.visit(node, data);
	}

	 /**
		 * This visit method checks for Interface naming convention by traversing
		 * Type nodes.
		 */
	@Override
	public Object visit(ASTTypeDeclaration node, Object data) {
		String originalIntf="";
		ASTClassOrInterfaceDeclaration intfName = null;
		// The search also runs through nested declarations, so an interface declared inside a
		// top-level type is checked from here as well.
		List intfList = node.findChildrenOfType(ASTClassOrInterfaceDeclaration.class);
		Iterator it = intfList.iterator();
		while (it.hasNext()) {

			intfName = (ASTClassOrInterfaceDeclaration) it.next();
			SimpleNode simpleNode = intfName;
			boolean b = intfName.isInterface();
			originalIntf=simpleNode.getImage();
			if (b) {
				if (!originalIntf.endsWith("Interface") && !originalIntf.endsWith("Runnable")) {
					addViolation(data, simpleNode);
				}
			}
		}

		return super.visit(node, data);
	}

}
