/*
 * Reports local variable declarations inside for, while or do loops whose subtree holds a
 * declarator, an initializer, an argument list and an allocation, as in "Foo f = new Foo(x);". For
 * each method, three blocks that are alike except for the loop type search every loop of each kind
 * below it and put the matches into one set. The set is then reported and super.visit continues. A
 * declaration inside nested loops is found once for each enclosing loop, and the set keeps it to
 * one report. Reports follow the set's iteration order, not source order.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTArguments;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTStatement;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;
import net.sourceforge.pmd.ast.ASTWhileStatement;

public class AvoidInstaVariaInLoopBodyRule extends AbstractJavaRule
{
   @Override
      public Object visit (final ASTMethodDeclaration node, final Object data)
      {
          // Shared by the for, while and do searches so that a declaration reached through more
          // than one loop is reported only once.
          final Set violationset = new HashSet();
          
          if(node.containsChildOfType(ASTForStatement.class)){   // check if for statement present
          	
          	final List foMethodLists = node.findChildrenOfType(ASTForStatement.class);  // put the for statements list 
          	for(final Iterator iter=foMethodLists.iterator();iter.hasNext();){
          		        final ASTForStatement astForStmt = (ASTForStatement)iter.next();
          		    if(astForStmt.containsChildOfType(ASTStatement.class)){  // only loops with a body statement are checked
          		
          		    List locvardecl = new ArrayList();
          		    // The search covers the whole for statement, so a declaration in the header,
          		    // such as "for (Foo f = new Foo(); ...)", is collected as well as one in the
          		    // body.
          		    locvardecl = astForStmt.findChildrenOfType(ASTLocalVariableDeclaration.class);
          		    if(locvardecl.size() > 0){
          		    	for(Iterator it = locvardecl.iterator();it.hasNext();){
          		    		ASTLocalVariableDeclaration vdecl = (ASTLocalVariableDeclaration)it.next();
          		    		// The four tests each look anywhere in the declaration and are
          		    		// independent of each other. "int[] a = new int[5];" fails because an
          		    		// array allocation has no argument list. "String s = make(new
          		    		// char[2]);" passes because the call to make supplies the arguments.
          		    		if(vdecl.containsChildOfType(ASTVariableDeclarator.class) && 
          		    				vdecl.containsChildOfType(ASTVariableInitializer.class) &&
          		    				vdecl.containsChildOfType(ASTArguments.class) && 
          		    				vdecl.containsChildOfType(ASTAllocationExpression.class)){
          		    			violationset.add(vdecl);
          		    		}
          		    	}
          		    }

          		
          		    }
          		           
       		    }           	
          	}        
          
     if(node.containsChildOfType(ASTWhileStatement.class)){   // check if while statement present
          	
          	// The same collection as for the for loops, applied to while statements, including
          	// declarations in nested loops of any kind.
          	final List foMethodLists = node.findChildrenOfType(ASTWhileStatement.class);  // put the while statements list 
          	for(final Iterator iter=foMethodLists.iterator();iter.hasNext();){
          		        final ASTWhileStatement astWhileStmt = (ASTWhileStatement)iter.next();
          		    if(astWhileStmt.containsChildOfType(ASTStatement.class)){  // only loops with a body statement are checked
          		
          		    List locvardecl = new ArrayList();
          		    locvardecl = astWhileStmt.findChildrenOfType(ASTLocalVariableDeclaration.class);
          		    if(locvardecl.size() > 0){
          		    	for(Iterator it = locvardecl.iterator();it.hasNext();){
          		    		ASTLocalVariableDeclaration vdecl = (ASTLocalVariableDeclaration)it.next();
          		    		if(vdecl.containsChildOfType(ASTVariableDeclarator.class) && 
          		    				vdecl.containsChildOfType(ASTVariableInitializer.class) &&
          		    				vdecl.containsChildOfType(ASTArguments.class) && 
          		    				vdecl.containsChildOfType(ASTAllocationExpression.class)){
          		    			violationset.add(vdecl);
          		    		}
          		    	}
          		    }

          		
          		    }
          		           
          				}           	
          	}
         
     if(node.containsChildOfType(ASTDoStatement.class)){   // check if do statement present
          	
          	// The same collection again for do statements. Matches join the same set, so a
          	// declaration found by several loop types is not repeated.
          	final List foMethodLists = node.findChildrenOfType(ASTDoStatement.class);  // put the do statements list 
          	for(final Iterator iter=foMethodLists.iterator();iter.hasNext();){
          		        final ASTDoStatement astDoStmt = (ASTDoStatement)iter.next();
          		    if(astDoStmt.containsChildOfType(ASTStatement.class)){  // only loops with a body statement are checked
          		
          		    List locvardecl = new ArrayList();
          		    locvardecl = astDoStmt.findChildrenOfType(ASTLocalVariableDeclaration.class);
          		    if(locvardecl.size() > 0){
          		    	for(Iterator it = locvardecl.iterator();it.hasNext();){
          		    		ASTLocalVariableDeclaration vdecl = (ASTLocalVariableDeclaration)it.next();
          		    		if(vdecl.containsChildOfType(ASTVariableDeclarator.class) && 
          		    				vdecl.containsChildOfType(ASTVariableInitializer.class) &&
          		    				vdecl.containsChildOfType(ASTArguments.class) && 
          		    				vdecl.containsChildOfType(ASTAllocationExpression.class)){
          		    			violationset.add(vdecl);
          		    		}
          		    	}
          		    }

          		
          		    }
          		           
          				}         	
          	}
       
          // All loop kinds have been searched by now, so each collected declaration is reported
          // exactly once here.
          if(violationset.size()>0){
          final Iterator viola = violationset.iterator();
          	 while(viola.hasNext()){
          		 final ASTLocalVariableDeclaration nameis1 = (ASTLocalVariableDeclaration) viola.next();
          	
          		 addViolation(data, nameis1);
          	 	}    
          }
         	 
  	   return super.visit(node, data);
     }
}
