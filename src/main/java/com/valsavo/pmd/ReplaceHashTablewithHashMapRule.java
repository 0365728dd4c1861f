/*
 * Flags each type node that has a class or interface type beneath its reference type whose image
 * contains "Hashtable".
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTReferenceType;
import net.sourceforge.pmd.ast.ASTType;

public class ReplaceHashTablewithHashMapRule extends AbstractJavaRule {
	public Object visit(ASTType node, Object data) {

		List<ASTReferenceType> lst = new ArrayList<ASTReferenceType>();
		List<ASTClassOrInterfaceType> lst1 = new ArrayList<ASTClassOrInterfaceType>();
		if(node.containsChildOfType(ASTReferenceType.class)){
			lst = node.findChildrenOfType(ASTReferenceType.class);

			ASTReferenceType refTyp;
			Iterator<ASTReferenceType> it = lst.iterator();
			while (it.hasNext()) {

				refTyp = it.next();
				if(refTyp.containsChildOfType(ASTClassOrInterfaceType.class)){
					lst1 = refTyp.findChildrenOfType(ASTClassOrInterfaceType.class);
					ASTClassOrInterfaceType clsTyp;
					Iterator<ASTClassOrInterfaceType> iter = lst1.iterator();
					while (iter.hasNext()) {
						clsTyp = iter.next();
						// A substring test, so "java.util.Hashtable" and any longer name
						// containing "Hashtable" both match.
						if (clsTyp.getImage().contains("Hashtable")) {
							// The whole type node is reported, once for each matching class type
							// found under it.
							addViolation(data, node);
						}
					}
				}
			}
		}
		return super.visit(node, data);
	}
}
