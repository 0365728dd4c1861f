/*
 * Reports each name inside a for, while or do loop whose text contains "getConnection". For each
 * method, the three blocks search every loop of each kind below it and put the matching name nodes
 * into one set, then report what the set holds. Because one name node can be found by both an
 * outer and an inner loop, the set keeps it from being reported twice. Reports come out in the
 * set's iteration order, not in source order.
 */
package com.valsavo.pmd;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTWhileStatement;

public class AvoidConnObjInLoopRule extends AbstractJavaRule
{
    @Override
    public Object visit(final ASTMethodDeclaration node, final Object data) {
        // Shared by all three loop searches so that a name reached through several enclosing loops
        // is added only once.
        final Set violationset = new HashSet();
        
        if(node.containsChildOfType(ASTForStatement.class)){   // check if for statement present
        	
        	final List foMethodLists = node.findChildrenOfType(ASTForStatement.class);  // put the for statements list 
        	for(final Iterator iter=foMethodLists.iterator();iter.hasNext();){
        		        final ASTForStatement astForStmt = (ASTForStatement)iter.next();
        		        // The search takes the whole loop node, so names in a for header or a
        		        // while condition count as well as names in the body.
        		        final List lst = astForStmt.findChildrenOfType(ASTName.class);  // names used inside the loop
        		        for(final Iterator ite=lst.iterator();ite.hasNext();){
        		        	final ASTName name = (ASTName) ite.next();
        		        	// This is a substring match. "pool.getConnection" and
        		        	// "getConnectionCount" both match, while "getconnection" does not,
        		        	// because the comparison is case-sensitive.
        		        	if(name.getImage().contains("getConnection")){
        		        		violationset.add(name);
        		        	}
        		        	
        		        }
         	}
        }    
        
        
        if(node.containsChildOfType(ASTWhileStatement.class)){   // check if while statement present
        	
        	final List foMethodLists = node.findChildrenOfType(ASTWhileStatement.class);  // put the while statements list 
        	for(final Iterator iter=foMethodLists.iterator();iter.hasNext();){
        		        final ASTWhileStatement astWhileStmt = (ASTWhileStatement)iter.next();
        		        final List lst = astWhileStmt.findChildrenOfType(ASTName.class);  // names used inside the loop
        		        for(final Iterator ite=lst.iterator();ite.hasNext();){
        		        	final ASTName name = (ASTName) ite.next();
        		        	if(name.getImage().contains("getConnection")){
        		        		violationset.add(name);
        		        	}
        		        	
        		        }
         	}
        }
        
        if(node.containsChildOfType(ASTDoStatement.class)){   // check if do statement present
        	
        	final List foMethodLists = node.findChildrenOfType(ASTDoStatement.class);  // put the do statements list 
        	for(final Iterator iter=foMethodLists.iterator();iter.hasNext();){
        		        final ASTDoStatement astDoStmt = (ASTDoStatement)iter.next();
        		        final List lst = astDoStmt.findChildrenOfType(ASTName.class);  // names used inside the loop
        		        for(final Iterator ite=lst.iterator();ite.hasNext();){
        		        	final ASTName name = (ASTName) ite.next();
        		        	if(name.getImage().contains("getConnection")){
        		        		violationset.add(name);
        		        	}
        		        	
        		        }
         	}
        }
        
        // The set exists from the start of the method, so this only skips the loop when nothing
        // matched.
        if(violationset != null && !violationset.isEmpty()){
        	 final Iterator viola = violationset.iterator();
        	 while(viola.hasNext()){
        		 final ASTName nameis1 = (ASTName) viola.next();
        	
        		 addViolation(data, nameis1);
        	 }    
        }
        
        return super.visit(node, data);
    }
}
