/*
 * Reports method variables that share a field's name, compared without regard to case, so a field
 * count and a local Count give a violation at the local. For each field name found in the class
 * body, the rule rescans every method declaration in that body and compares the field name with
 * each name declared inside that method.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;

public class LocalandClassVarNameSameRule extends AbstractJavaRule{
	/**
	 * This method is visitor method for each ASTClassOrInterfaceBody node in
	 * AST.
	 */
	@Override
	public Object visit(ASTClassOrInterfaceBody node, Object data) {

		List fields = new ArrayList();
		List fievarids = new ArrayList();
		List mlocals = new ArrayList();
		fields = node.findChildrenOfType(ASTFieldDeclaration.class);
		Iterator fieldIt = fields.iterator();
		while (fieldIt.hasNext()) {

			ASTFieldDeclaration fiedecl = (ASTFieldDeclaration) fieldIt.next();
			fievarids = fiedecl.findChildrenOfType(ASTVariableDeclaratorId.class);
			Iterator fieldIdIt = fievarids.iterator();
			while (fieldIdIt.hasNext()) {

				ASTVariableDeclaratorId fieldid = (ASTVariableDeclaratorId) fieldIdIt.next();
				// Code to get local variable.
				List localdecl = new ArrayList();
				List methovarids = new ArrayList();
				mlocals = node.findChildrenOfType(ASTMethodDeclaration.class);
				Iterator mdeclIt = mlocals.iterator();
				while (mdeclIt.hasNext()) {

					ASTMethodDeclaration mdecl = (ASTMethodDeclaration) mdeclIt.next();
					// Formal parameters and catch parameters are also declared through
					// VariableDeclaratorId nodes, so they are compared along with locals.
					localdecl = mdecl.findChildrenOfType(ASTVariableDeclaratorId.class);
					Iterator localIt = localdecl.iterator();
					while (localIt.hasNext()) {
						ASTVariableDeclaratorId vdeclid = (ASTVariableDeclaratorId) localIt.next();
						
						methovarids.add(vdeclid);
						if(fieldid.getImage().equalsIgnoreCase(vdeclid.getImage())){
							// A local that matches two fields, such as a and A, is reported once
							// for each field.
							addViolation(data, vdeclid);
						} 
					}
				}
			}
		}
		return super.visit(node, data);
	}
}
