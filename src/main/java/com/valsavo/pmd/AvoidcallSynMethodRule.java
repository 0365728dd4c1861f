/*
 * Reports calls made inside for and while loops whose called name matches a synchronized method of
 * the same class body. For each method declaration it first gathers the synchronized sibling
 * methods. Next it collects candidate name nodes from every primary expression under each loop's
 * block statements. Last it compares each collected name with each synchronized method name and
 * places the violation on the call's name node, not on the method.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTWhileStatement;
import net.sourceforge.pmd.ast.SimpleNode;

public class AvoidcallSynMethodRule extends AbstractJavaRule {
	@Override
	@SuppressWarnings("unchecked")
	public Object visit(ASTMethodDeclaration node, Object data) {
		Set synmet=new HashSet<Object>();
		 List loopstmts=new ArrayList();
		 // synmet holds the synchronized methods of the class body that declares this method.
		 SimpleNode body=(SimpleNode)node.jjtGetParent().jjtGetParent();
		 for(Iterator itm=body.findChildrenOfType(ASTMethodDeclaration.class).iterator();itm.hasNext();) {
				 ASTMethodDeclaration mdecl=(ASTMethodDeclaration)itm.next();
				 // The grandparent test drops synchronized methods of nested classes, which the
				 // descendant search also returns, so only members declared directly in this body
				 // count.
				 if(mdecl.isSynchronized()&&mdecl.jjtGetParent().jjtGetParent()==body) {
					 synmet.add(mdecl);
				 }
			 }
		 List bstmt=new ArrayList();
		List pexpr=new ArrayList();
		List fstmt=new ArrayList();
		
		 // collect the first name of every call made inside a for loop
		 if(node!=null&&node.containsChildOfType(ASTForStatement.class)) {
			 fstmt=node.findChildrenOfType(ASTForStatement.class);
			 if(fstmt.size()>0) {
			     Iterator it1=fstmt.iterator();
			     while(it1.hasNext()) {
			    	 ASTForStatement forstmt=(ASTForStatement)it1.next();
			    	 bstmt=forstmt.findChildrenOfType(ASTBlockStatement.class);
			    	 if(bstmt.size()>0) {
			    		 Iterator it2=bstmt.iterator();
			    	      while(it2.hasNext()) {
			    	    	  ASTBlockStatement blockstmt=(ASTBlockStatement)it2.next();
			    	    	 
			    	    	  if(blockstmt!=null&& blockstmt.containsChildOfType(ASTPrimaryExpression.class)) {
			    	    		  pexpr=blockstmt.findChildrenOfType(ASTPrimaryExpression.class);
			    	    		  if(pexpr.size()>0) {
			    	    			  Iterator it3=pexpr.iterator();
			    	    			  while(it3.hasNext()) {
			    	 	    			  ASTPrimaryExpression primexpr=(ASTPrimaryExpression)it3.next();
			    	 	    			  // More than one child means a prefix followed by at
			    	 	    			  // least one suffix, as in update(x), where the suffix
			    	 	    			  // holds the arguments; a lone name or literal is
			    	 	    			  // skipped.
			    	 	    			  if(primexpr!=null&& primexpr.jjtGetNumChildren()>1) {
			    	 	    				 if(primexpr.jjtGetChild(0)!=null&& primexpr.jjtGetChild(0).jjtGetNumChildren()>0) {
			    	 	    					if(primexpr.jjtGetChild(0).jjtGetChild(0)!=null) {
			    	 	    						// The prefix's first child is taken as the called
			    	 	    						// name; for update(x) its image is update, whereas
			    	 	    						// obj.update(x) gives obj.update, which will not
			    	 	    						// equal a bare method name.
			    	 	    						SimpleNode nameis=(SimpleNode)primexpr.jjtGetChild(0).jjtGetChild(0);
			    	 	    						if(nameis!=null) {
			    	 	    							loopstmts.add(nameis);
			    	 	    						}
			    	 	    					}
			    	 	    				 }
			    	 	    			  }
			    	    			  }
			    	    			  
			    	    		  }
			    	    		 
			    	    	  }
			    	    	  
			    	      }
			    	 }
			   } 
			}
		 }
		 // the same for calls made inside a while loop
		 List whilestmts=new ArrayList();
		// This pass runs independently of the for-loop pass and appends to the same loopstmts
		// list, so the comparison below sees calls from both kinds of loop.
		if(node.containsChildOfType(ASTWhileStatement.class)) {
			whilestmts=node.findChildrenOfType(ASTWhileStatement.class);
			 if(whilestmts.size()>0) {
				  Iterator it1=whilestmts.iterator();
			      while(it1.hasNext()) {
			            
			    	 ASTWhileStatement whilestmt=(ASTWhileStatement)it1.next();
			    	 bstmt=whilestmt.findChildrenOfType(ASTBlockStatement.class);
			    	 if(bstmt.size()>0) {
			    		 Iterator it2=bstmt.iterator();
			            while(it2.hasNext()) {
			    	   	 ASTBlockStatement blockstmt=(ASTBlockStatement)it2.next();
			    	   	 if(blockstmt!=null&&blockstmt.containsChildOfType(ASTPrimaryExpression.class)) {
			    	   		 pexpr=blockstmt.findChildrenOfType(ASTPrimaryExpression.class);
			    	   		 if(pexpr.size()>0) {
			    	   			 Iterator it3=pexpr.iterator();
				    			  while(it3.hasNext()) {
				    				  ASTPrimaryExpression primexpr=(ASTPrimaryExpression) it3.next();
				    				 
				    					 if(primexpr.jjtGetNumChildren()>1&&primexpr!=null&&primexpr.jjtGetChild(0)!=null&&primexpr.jjtGetChild(0).jjtGetNumChildren()>0) {
				    					    
				    					    if(primexpr.jjtGetChild(0).jjtGetChild(0)!=null) {
				    					    SimpleNode nameis=(SimpleNode)primexpr.jjtGetChild(0).jjtGetChild(0);
				    					    	if(nameis!=null)
				    					    	  loopstmts.add(nameis);
				    					    }
				    				    }
				    				   
				    		      }
				    		   }
			    	   	 }
			            }
			    	 }
			      }
			 }
		}
	 // report loop calls whose name matches a synchronized method
	 if(loopstmts.size()>0) {
			 Iterator it=loopstmts.iterator();
			 while(it.hasNext()) {
				  SimpleNode sim=(SimpleNode)it.next();
				  String s=sim.getImage();
				 // With no synchronized methods in the body nothing can match, and no collected
				 // name is reported.
				 if(synmet.size()>0) {
					 Iterator it2=synmet.iterator();
					 while(it2.hasNext()) {
						 ASTMethodDeclaration mdecl=(ASTMethodDeclaration)it2.next();
						
						 String metname=mdecl.getMethodName();
						 if(s!=null && metname!=null) {
 							// The test ignores case, so a call to Update also matches a
 							// synchronized update.
 							if(s.equalsIgnoreCase(metname)) {
 								addViolation(data, sim);
 		    					// Overloads share a name and all sit in synmet; the break keeps
 		    					// one collected call from being reported once per overload.
 		    					break;
 		    					}
 					}
				}
			}
		 }
		}
				// The base visitor then descends, so methods of nested or anonymous classes get
				// their own visit with their own class body.
				return super.visit(node, data); 
		}
}
