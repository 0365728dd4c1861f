package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTPrimarySuffix;

public class UsenotifyAllVSnotifyRule extends AbstractJavaRule {
	 ASTPrimaryPrefix primaryPrefix = null;
	 List primaryPrefixList = null; 
	 ASTName nameNode = null; 
	 List nameList  = null;
	 
	 // Reports a block statement once for every plain "notify" name it contains.
	 @Override
	 public Object visit(ASTBlockStatement node, Object data)
	    {
	 		primaryPrefixList = node.findChildrenOfType(ASTPrimaryPrefix.class) ; 
	 		Iterator primaryPrefixListIt = primaryPrefixList.iterator(); 
	 		while(primaryPrefixListIt.hasNext()) { 
	 			primaryPrefix = (ASTPrimaryPrefix)primaryPrefixListIt.next(); 
	 			// a prefix in a nested block statement is left to that statement
	 			if (primaryPrefix.getFirstParentOfType(ASTBlockStatement.class) != node) {
	 				continue;
	 			}
	 			nameList = primaryPrefix.findChildrenOfType(ASTName.class) ; 
	 			Iterator nameListIt = nameList.iterator(); 
	 			while(nameListIt.hasNext()) { 
	 				nameNode = (ASTName)nameListIt.next();
	 				// An unqualified call matches, and so does "obj.notify", a single name that
	 				// includes its qualifier.
	 				if("notify".equals(nameNode.getImage().toString()) || nameNode.getImage().endsWith(".notify")) { 
	 					addViolation(data, node); 
	 				} 
	 			}
	 		}
	 		// "this.notify()" keeps the name in a suffix after the prefix
	 		for (Iterator suffixIt = node.findChildrenOfType(ASTPrimarySuffix.class).iterator(); suffixIt.hasNext();) {
	 			ASTPrimarySuffix suffix = (ASTPrimarySuffix) suffixIt.next();
	 			if ("notify".equals(suffix.getImage()) && suffix.getFirstParentOfType(ASTBlockStatement.class) == node) {
	 				addViolation(data, node);
	 			}
	 		}
	        // super.visit reaches nested block statements, which report their own notify calls.
	        return super.visit(node, data);
	    }
}
