package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.SimpleNode;

public class UseValueObjectThanParametersRule extends AbstractJavaRule {
	
	// Reports every literal in the class whose text contains "SELECT *".
	@Override
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
        
		List  primaryPrefixes        = new ArrayList();
        ASTLiteral literalNode       = null;
        SimpleNode simpleNode        = null;
        
        // The search takes in descendants rather than only direct children, so literals inside
        // method bodies anywhere in the class are collected; those of a nested class are left to
        // that class's own visit.
        primaryPrefixes = node.findChildrenOfType(ASTPrimaryPrefix.class);
        
        if (primaryPrefixes != null && primaryPrefixes.size() > 0) {
	        Iterator it = primaryPrefixes.iterator();
	        ASTPrimaryPrefix primaryPrefix = null ;
	        while (it.hasNext()) {
	        	primaryPrefix = (ASTPrimaryPrefix)it.next();
	        	// Only a literal that is the prefix's first child is checked, and the match is
	        	// case-sensitive with exactly one space, so "select *" or "SELECT  *" go
	        	// unreported.
	        	if (primaryPrefix != null && primaryPrefix.getFirstParentOfType(ASTClassOrInterfaceDeclaration.class) == node && primaryPrefix.jjtGetNumChildren() > 0 && primaryPrefix.jjtGetChild(0) instanceof ASTLiteral) {
	        		literalNode = (ASTLiteral)primaryPrefix.jjtGetChild(0);
	        		simpleNode=literalNode;	
	        		if (simpleNode != null && simpleNode.getImage() != null && literalNode.getImage().contains("SELECT *")) {
	                    addViolation(data, simpleNode);
	        		}
		        }
	        }
        }
        return super.visit(node, data);
    }
}
