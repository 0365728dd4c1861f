/*
 * Flags a class whose name contains Util once for each constructor found below it that is not
 * private, placing each violation on the class node.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTConstructorDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

public class PrivaConsInUtilityandSingletonClassesRule extends AbstractJavaRule {

	
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		SimpleNode sim = node;
		String s = sim.getImage();
		List cons = node.findChildrenOfType(ASTConstructorDeclaration.class);
		Iterator it = cons.iterator();
		while(it.hasNext()){
			ASTConstructorDeclaration consdecl = (ASTConstructorDeclaration)it.next();
			// A name containing Utility already contains Util, so the case-sensitive match rests
			// on Util alone; a class that declares no constructor yields an empty list and is not
			// reported.
			if(!consdecl.isPrivate())
				if(s.contains("Util")|| s.contains("Utility"))
				addViolation(data, node);
		}
      
    
		return super.visit(node, data);
	}
}
