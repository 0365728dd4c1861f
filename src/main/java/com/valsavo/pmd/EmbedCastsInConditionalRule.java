/*
 * For each method, gathers the instanceof expressions inside the condition of any if or while
 * statement, and separately gathers every instanceof expression in the method. It then reports
 * those in the second set that are not in the first. Both sets hold the AST nodes themselves, so
 * the subtraction relies on the same node being found by both searches.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTIfStatement;
import net.sourceforge.pmd.ast.ASTInstanceOfExpression;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTWhileStatement;

// Reports instanceof checks that are not part of an if or while condition
public class EmbedCastsInConditionalRule  extends AbstractJavaRule {
	
	public Object visit(ASTMethodDeclaration node, Object data){
	List ifexpinstance = new ArrayList();
	Set instanceiflst = new HashSet();
	List metinstance = new ArrayList();
	Set metlst = new HashSet();
	
	// find all the if statements in a method declaration 
	List iflist=node.findChildrenOfType(ASTIfStatement.class);
	if(iflist.size()>0){
		Iterator it=iflist.iterator();
		while(it.hasNext()){
			ASTIfStatement ifstmt=(ASTIfStatement)it.next();
			
			// The condition is the statement's first Expression child; the then and else parts are
			// statements, so an instanceof inside a branch body is not treated as part of the
			// condition.
			ASTExpression ifexpstmt =ifstmt.getFirstChildOfType(ASTExpression.class);
			// The search descends through the whole condition, so the nested check in "if (a !=
			// null && a instanceof B)" still counts as inside the condition.
			ifexpinstance=ifexpstmt.findChildrenOfType(ASTInstanceOfExpression.class);
			
			if(ifexpinstance.size()>0){
			Iterator itexpins=ifexpinstance.iterator();
            while(itexpins.hasNext()){
			ASTInstanceOfExpression ifexpinsstmt=(ASTInstanceOfExpression)itexpins.next();
				instanceiflst.add(ifexpinsstmt);
			}
			}
			
		 }
		
	}
	
   // find all the while statements in a method declaration 
	List whilelist=node.findChildrenOfType(ASTWhileStatement.class);
	if(whilelist.size()>0){
		Iterator it=whilelist.iterator();
		while(it.hasNext()){
			ASTWhileStatement whilestmt=(ASTWhileStatement)it.next();
			
			ASTExpression whileexpstmt =whilestmt.getFirstChildOfType(ASTExpression.class);
			// The same list variable is reused for while conditions; its earlier contents are
			// replaced rather than appended to.
			ifexpinstance=whileexpstmt.findChildrenOfType(ASTInstanceOfExpression.class);
			
			if(ifexpinstance.size()>0){
			Iterator itexpins=ifexpinstance.iterator();
            while(itexpins.hasNext()){
			ASTInstanceOfExpression ifexpinsstmt=(ASTInstanceOfExpression)itexpins.next();
				instanceiflst.add(ifexpinsstmt);
			}
			}	
		 }
	   }
	 
	// find all the instance expressions in a method declaration 
		metinstance=node.findChildrenOfType(ASTInstanceOfExpression.class);
	   if(metinstance.size()>0){
		   Iterator metins=metinstance.iterator();
		   while(metins.hasNext()){
			   ASTInstanceOfExpression metinsstmt=(ASTInstanceOfExpression)metins.next();
			   metlst.add(metinsstmt);
			}  
		}
		
		if(metlst.size()>0){
			// After removal, only instanceof checks outside if and while conditions remain, such
			// as "boolean b = o instanceof String;" or a check in a for condition, a do condition
			// or a ternary.
			metlst.removeAll(instanceiflst);
		}
		
	  // adding the violations which are not existing in the if conditions 
		if(metlst.size()>0){
			Iterator metremov=metlst.iterator();
			while(metremov.hasNext()){
				ASTInstanceOfExpression metinsstmt1=(ASTInstanceOfExpression)metremov.next();
				addViolation(data,metinsstmt1);
			}
			
		}
	return super.visit(node,data);
  }
}
