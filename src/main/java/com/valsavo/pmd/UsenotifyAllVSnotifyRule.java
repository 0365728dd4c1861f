package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;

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
	 			nameList = primaryPrefix.findChildrenOfType(ASTName.class) ; 
	 			Iterator nameListIt = nameList.iterator(); 
	 			while(nameListIt.hasNext()) { 
	 				nameNode = (ASTName)nameListIt.next();
	 				// Only an unqualified call matches; "obj.notify" is a single name that
	 				// includes its qualifier.
	 				if("notify".equals(nameNode.getImage().toString())) { 
	 					addViolation(data, node); 
	 				} 
	 			}
	 		}
	        // super.visit reaches nested block statements, so a notify in an inner block is
	        // reported again for every enclosing block statement.
	        return super.visit(node, data);
	    }
}
