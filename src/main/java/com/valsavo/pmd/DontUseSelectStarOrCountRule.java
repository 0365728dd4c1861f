/*
 * Reports string literals found under a class declaration whose text contains "SELECT *" or
 * "SELECT COUNT(*)". PMD calls visit once per class declaration. It walks each primary prefix
 * below the declaration and keeps those whose first child is a literal. It tests that literal's
 * image, then hands control back to the default traversal.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.SimpleNode;

public class DontUseSelectStarOrCountRule extends AbstractJavaRule{
	
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data){
		
		 List vdeclarations = new ArrayList();
		ASTLiteral literalNode = null;
		 SimpleNode simpleNode = null;
	
		 
		 vdeclarations = node.findChildrenOfType(ASTPrimaryPrefix.class);
			if(vdeclarations != null && vdeclarations.size() > 0){
				for(Iterator it = vdeclarations.iterator(); it.hasNext();){
					ASTPrimaryPrefix varDec = (ASTPrimaryPrefix)it.next();
					if(varDec != null && varDec.jjtGetNumChildren() > 0){
						if(varDec.jjtGetChild(0) instanceof ASTLiteral){
						literalNode = (ASTLiteral)varDec.jjtGetChild(0);
						simpleNode = literalNode;
						if(simpleNode != null && simpleNode.getImage() != null){
						// Both tests are case-sensitive substring checks. "SELECT * FROM t" and
						// "SELECT COUNT(*) FROM t" are reported, while "select * from t" and
						// "SELECT  *" with two spaces are not.
						if(((literalNode.getImage()).contains("SELECT *")) || ((literalNode.getImage()).contains("SELECT COUNT(*)"))){
							addViolation(data, simpleNode);
						}
						}
						
					}
					}
			}
			}		 
		 return super.visit(node, data);
		
	}	
}
